/*
 * Task that, when run, passes its stored Callback to TaskExecutor.executeCallback.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class ExecuteTask extends Task {
  private Callback task;

  public ExecuteTask(Callback callback) {
    this.task = callback;
  }

  @Override
  public final void run() {
    TaskExecutor.executeCallback(task);
  }
}
