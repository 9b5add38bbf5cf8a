/*
 * Part of the stand-in for the SMS code service (a sign-in service, not rebuilt): receives the
 * results of SMSSDK's calls.
 */
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
