/*
 * Holds one key's axis-aligned Gaussian touch model in millimetres; getLogLikelihood returns
 * logNormalizer minus half the inverse-variance-weighted squared distance from the center.
 */
package unnamed;

public final class KeyGaussianModel {
	public float centerX;
	public float centerY;
	public float invVarianceX;
	public float invVarianceY;
	public float normalizer;
	public float logNormalizer;

	public final float getLogLikelihood(float x, float y) {
		float dx = x - centerX;
		float dy = y - centerY;
		float distanceSq = dx * (invVarianceX * dx) + dy * (invVarianceY * dy);
		return logNormalizer - distanceSq * 0.5F;
	}
}
