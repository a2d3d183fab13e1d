/*
 * Turns an operation result string into an OperationResult constant once, in the constructor, and
 * getResult returns it unchanged.
 */
package app.device2;

public class OperationResultParser {
    private OperationResult result;

    public enum OperationResult{
        NoResult,
        OpSuccess,
        OpLogicalError,
        OpPhisicalError,
    }

    /**
     * Matching is exact and case-sensitive on the constant names, so "opsuccess" or any unknown
     * text yields NoResult. A null string throws NullPointerException from the switch.
     */
    public OperationResultParser(String resultText){
        switch(resultText){
            case("OpSuccess"):{
                this.result = OperationResult.OpSuccess;
                break;
            }
            case("OpLogicalError"):{
                this.result = OperationResult.OpLogicalError;
                break;
            }
            case("OpPhisicalError"):{
                this.result = OperationResult.OpPhisicalError;
                break;
            }
            default:{
                this.result = OperationResult.NoResult;
                break;
            }
        }
    }

    public OperationResult getResult(){
        return(this.result);
    }
}
