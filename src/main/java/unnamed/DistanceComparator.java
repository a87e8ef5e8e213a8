/*
 * Orders key indices by their values in the owner's neighborDistances, largest distance first: a
 * smaller left distance returns 1, a larger one returns -1, and equal distances return 0.
 */
package unnamed;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
	public final KeyNeighborhood owner;

	DistanceComparator(KeyNeighborhood owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object first, Object second) {
		Integer leftIndex = (Integer)first;
		Integer rightIndex = (Integer)second;
		float distanceDifference = owner.neighborDistances.get(leftIndex).floatValue() - owner.neighborDistances.get(rightIndex).floatValue();
		int result;
		if (distanceDifference < 0) {
			result = 1;
		} else if (distanceDifference > 0) {
			result = -1;
		} else {
			result = 0;
		}
		return result;
	}
}
