/*
 * Maps a status string to one of the RequestType constants in the constructor and keeps it for
 * getRequest. Nine of the ten constants have a matching text; NoRequest is reached only through
 * the default branch.
 */
package app.device2;

public class RequestParser {
    private RequestType request;

    public enum RequestType{
        NoRequest,
        SlaveRequest,
        SlaveWrite,
        SlaveRead,
        SlaveFwUpdate,
        AutoWrite,
        AutoFwUpdate,
        OperationEnd,
        EncoderInit,
        AutoFwUpdateRequest,
    }

    /**
     * The switch compares the whole string exactly and case-sensitively against each constant's
     * name. For example, "SlaveRead" gives SlaveRead, while "SlaveRead " with a trailing space
     * gives NoRequest. A null status throws NullPointerException before any case is tried.
     */
    public RequestParser(String status){
        switch(status){
            case("SlaveRequest"):{
                this.request = RequestType.SlaveRequest;
                break;
            }
            case("SlaveWrite"):{
                this.request = RequestType.SlaveWrite;
                break;
            }
            case("SlaveRead"):{
                this.request = RequestType.SlaveRead;
                break;
            }
            case("SlaveFwUpdate"):{
                this.request = RequestType.SlaveFwUpdate;
                break;
            }
            case("AutoWrite"):{
                this.request = RequestType.AutoWrite;
                break;
            }
            case("AutoFwUpdate"):{
                this.request = RequestType.AutoFwUpdate;
                break;
            }
            case("OperationEnd"):{
                this.request = RequestType.OperationEnd;
                break;
            }
            case("EncoderInit"):{
                this.request = RequestType.EncoderInit;
                break;
            }
            // AutoFwUpdateRequest has its own case apart from AutoFwUpdate. String switches
            // compare whole values, so the shorter name never matches the longer text.
            case("AutoFwUpdateRequest"):{
                this.request = RequestType.AutoFwUpdateRequest;
                break;
            }
            default:{
                this.request=RequestType.NoRequest;
                break;
            }
        }
    }

    public RequestType getRequest(){
        return this.request;
    }
}
