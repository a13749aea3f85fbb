/*
 * Holds the suspended state of AppsAdapter.reload between resumptions. The label and the Object
 * fields keep its progress and locals, and invokeSuspend re-enters reload with this same object.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class AppsAdapterContinuation extends ContinuationImpl {
   Object result;
   int label;
   Object apps;
   Object cache;
   Object filteredApps;
   Object flag;
   Object index;
   Object item;
   Object list;
   Object name;
   Object owner;
   Object pending;
   Object proxiedApp;
   final AppManagerActivity.AppsAdapter adapter;

   AppsAdapterContinuation(AppManagerActivity.AppsAdapter adapter, Continuation completion) {
      super(completion);
      this.adapter = adapter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stores the outcome of the finished suspension so reload can read it when it re-enters.
      this.result = result;
      // flags the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.adapter.reload(this);
   }
}
