/*
 * View states LsaPresenter sets: SEARCHING on start, STOPPED on stop or reset.
 */
package elvitra;

public enum ValidationState
{
    SEARCHING, 
    STOPPED;
}
