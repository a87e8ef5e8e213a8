/*
 * Wraps one LanguageModelFacilitator in a final field so it can be handed on as one object.
 */
package unnamed;

public final class LoaderHolder
{
	public final LanguageModelFacilitator loader;

	public LoaderHolder(LanguageModelFacilitator facilitator)
	{
		this.loader = facilitator;
	}
}
