package tube42.lib.repeat;

/** 
 * Interface for anything that is a candidate for {@link RepeatTimer}.
 */
 
public interface RepeatFilter
{

    /**
     * The function that is called by the {@link RepeatTimer} 
     * periodically when it is active.
     */     
    public boolean accept(int msElapsed);
    
}
