/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

public interface Ev
{
    public int getID();
    public int getCause();
    public int getMetaCode();
    public boolean isNewMetaEvent();
    public Object getObserved();
}
