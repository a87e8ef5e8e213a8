/*
 * Log-space arithmetic: semiringLogSum computes log(sum of exp(v)) by shifting every term by the
 * maximum found by argmax, so exp cannot overflow. On ties, argmax returns the last index.
 */
package com.google.research.handwriting.base;

public class MathTools
{
  public static float semiringLogSum(float[] values)
  {
    int maxIndex = argmax(values);
    float max = values[maxIndex];

    float result = 0.0F;
    for (int i = 0; i < values.length; i++) {
      if (i == maxIndex) {
        continue;
      }
      result = (float)(result + Math.exp(values[i] - max));
    }

    // Example: {0, 0} gives log1p(1) + 0, about 0.693.
    return (float)Math.log1p(result) + max;
  }

  public static int argmax(float[] values)
  {
    float max = (-3.4028235E+38F);
    int maxIndex = -1;

    for (int i = 0; i < values.length; i++) {
      if (values[i] >= max) {
        max = values[i];
        maxIndex = i;
      }

    }

    return maxIndex;
  }
}
