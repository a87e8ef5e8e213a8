/*
 * Completion callback for a request: it removes the namespace's entry from Packs.pendingRequests
 * and returns the request future, so the combined future ends with that future's result or
 * failure.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;

import com.google.common.util.concurrent.ListenableFuture;
/**
 * Removes the pending request of a namespace and returns its future.
 */
final class PendingRequestRemover implements AsyncCallable {

	public final Packs packs;

	public final String namespace;

	public final ListenableFuture future;

	PendingRequestRemover(Packs packs, String namespace, ListenableFuture future) {
		this.packs = packs;
		this.namespace = namespace;
		this.future = future;
	}

	@Override
	public final ListenableFuture call() {
		packs.pendingRequests.remove(namespace);
		return future;
	}
}
