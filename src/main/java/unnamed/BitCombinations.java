/*
 * Lists, in increasing order, every int whose low bitCount bits hold exactly setBitCount set bits.
 * Out-of-range arguments are first clamped, with a warning, to at most 31 bits and a set count no
 * larger than that.
 */
package unnamed;

final class BitCombinations {

    public int[] combinations;

    BitCombinations(int bitCount, int setBitCount) {
        if (bitCount >= 32) {
            Logger.warning("Too big bitCount: %d", Integer.valueOf(bitCount));
            bitCount = 31;
        }
        if (setBitCount <= 0) {
            Logger.warning("setBitCount should be positive: %d", Integer.valueOf(setBitCount));
            setBitCount = 1;
        }
        if (bitCount < setBitCount) {
            Logger.warning("Invalid bit count. bitCount:%d, setBitCount:%d", Integer.valueOf(bitCount), Integer.valueOf(setBitCount));
            setBitCount = bitCount;
        }
        // Binomial coefficient computed with the smaller of k and n - k.
        int chooseCount = setBitCount > bitCount / 2 ? bitCount - setBitCount : setBitCount;
        int count = 1;
        for (int i = 1; i <= chooseCount; i++) {
            // After step i, count equals C(bitCount, i), so each division is exact; for 4 bits and
            // 2 set, count goes 4 and then 6.
            count = (count * (bitCount - i + 1)) / i;
        }
        this.combinations = new int[count];
        this.combinations[0] = (1 << setBitCount) - 1;
        int index = 1;
        // Each value is the next larger integer with the same number of set bits.
        while (index < count) {
            int previous = this.combinations[index - 1];
            int lowestOneBit = Integer.lowestOneBit(previous);
            int next = previous + lowestOneBit;
            // Trace for 4 bits, 2 set: 0011, 0101, 0110, 1001; from 0110 the lowest bit 0010 gives
            // next 1000, and (1000 ^ 0110) >> 3 = 1 refills the low end.
            this.combinations[index] = (((next ^ previous) >> (Integer.numberOfTrailingZeros(lowestOneBit) + 2)) | next);
            index++;
        }
    }
}
