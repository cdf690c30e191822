/*
 * Callback that receives a message id and two objects.
 */
package tube42.lib.util;

public interface MessageListener
{
    public void onMessage(int id, Object pass, Object extra);
}
