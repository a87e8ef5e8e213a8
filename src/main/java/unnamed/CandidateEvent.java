/*
 * Pooled event that carries a Candidate with an int position and a boolean flag, reused through a
 * two-slot synchronized pool.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class CandidateEvent implements Recyclable {
	public static final Pools.SimplePool<CandidateEvent> POOL;
	public Candidate candidate;
	public int position;
	public boolean selected;

	static {
		POOL = new Pools.SynchronizedPool<>(2);
	}

	CandidateEvent() {
	}

	public static CandidateEvent obtain(Candidate candidateToBeSelected, int spanStart, boolean
			computeSelectionBounds) {
		// acquire returns null when the pool is empty, so a new instance is allocated. All three
		// fields are then overwritten, so no value from an earlier use carries over.
		CandidateEvent obj = POOL.acquire();
		if (obj == null) {
			obj = new CandidateEvent();
		}
		obj.candidate = candidateToBeSelected;
		obj.position = spanStart;
		obj.selected = computeSelectionBounds;
		return obj;
	}

	@Override
	public final void recycle() {
		// Only the reference is cleared, so the pool does not keep a candidate reachable. The
		// primitive fields are overwritten by obtain.
		this.candidate = null;
		POOL.release(this);
	}
}
