/*
 * Uncaught exception handler that first notifies the SDK client, then forwards the crash to the
 * default handler installed when this object was built.
 */
package com.eltenix.core.logic;

public class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  public static final String TAG = CrashHandler.class.getSimpleName();
  private Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler()
  {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex)
  {
    SDKClient.getInstance().onUncaughtException();
    this.defaultHandler.uncaughtException(thread, ex);
  }
}
