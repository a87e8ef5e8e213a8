/*
 * Holds a configuration record as a protobuf nano message and moves it to and from the protobuf
 * wire format. The constructor sets each field to the value writeTo treats as its default, so
 * writeTo emits only differing fields, in ascending field-number order. computeSerializedSize must
 * apply exactly the same skip tests, because the nano base class sizes the output from it before
 * writeTo fills it. mergeFrom reads tags until end of input, overwriting scalars, merging or
 * appending nested and repeated fields, and parking unrecognized records in the unknown-field
 * store that super.writeTo writes back. equals, hashCode and clone walk the same field set.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

import unnamed.LanguageModelConfig.CompoundMergingRules;
import unnamed.LanguageModelConfig.LanguageModelType;

/**
 * Data lives in public mutable fields with no accessors or checks, so whatever a caller assigns is
 * serialized as it stands. ExtendableMessageNano supplies the unknownFieldData store and the
 * cachedSize bookkeeping used below. Cloneable lets the Object.clone call inside deepCopy succeed.
 */
public final class ModelConfig extends ExtendableMessageNano
		implements
		Cloneable {
	/**
	 * Shared empty array, created lazily by {@link #emptyArray()}.
	 */
	public static volatile ModelConfig[] cachedEmptyArray;
	/**
	 * <code>optional .unnamed.RenderConfig input_format = 1;</code>
	 */
	public RenderConfig inputFormat;
	/**
	 * <code>optional .unnamed.ParameterList output_format = 48;</code>
	 */
	public ParameterList outputFormat;
	/**
	 * <code>optional .unnamed.LanguageModelType model_type = 2;</code>
	 */
	public LanguageModelType modelType;
	/**
	 * <code>optional .unnamed.Config train_options = 3;</code>
	 */
	public Config trainOptions;
	/**
	 * <code>optional .unnamed.Config test_options = 15;</code>
	 */
	public Config testOptions;
	/**
	 * <code>optional .unnamed.DetectorOptions eval_options = 4;</code>
	 */
	public DetectorOptions evalOptions;
	/**
	 * <code>optional double alpha = 5;</code>
	 */
	public double alpha;
	/**
	 * <code>optional double max_value = 6;</code>
	 */
	public double maxValue;
	/**
	 * <code>optional double beta = 7;</code>
	 */
	public double beta;
	/**
	 * <code>optional string prefix = 11;</code>
	 */
	public String prefix;
	/**
	 * <code>optional bool trim_whitespace = 17 [default = true];</code>
	 */
	public boolean trimWhitespace;
	/**
	 * <code>optional int32 max_vocab_size = 32;</code>
	 */
	public int maxVocabSize;
	/**
	 * <code>optional int32 max_length = 33;</code>
	 */
	public int maxLength;
	/**
	 * <code>optional double gamma = 29;</code>
	 */
	public double gamma;
	/**
	 * <code>optional double min_value = 34;</code>
	 */
	public double minValue;
	/**
	 * <code>optional double delta = 51;</code>
	 */
	public double delta;
	/**
	 * <code>optional int32 min_frequency = 39;</code>
	 */
	public int minFrequency;
	/**
	 * <code>optional int32 max_frequency = 40;</code>
	 */
	public int maxFrequency;
	/**
	 * <code>optional .unnamed.IntegerTable smoothing = 30;</code>
	 */
	public IntegerTable smoothing;
	/**
	 * <code>repeated .unnamed.StringEntries extra_rules = 12;</code>
	 */
	public StringEntries[] extraRules;
	/**
	 * <code>optional double lambda = 13;</code>
	 */
	public double lambda;
	/**
	 * <code>optional .unnamed.CompoundMergingRules merging_rules = 36;</code>
	 */
	public CompoundMergingRules mergingRules;
	/**
	 * <code>optional float ratio = 37 [default = -1.0];</code>
	 */
	public float ratio;
	/**
	 * <code>optional double sigma = 24;</code>
	 */
	public double sigma;
	/**
	 * <code>optional int32 beam_size = 26;</code>
	 */
	public int beamSize;
	/**
	 * <code>optional int32 order = 23 [default = 2];</code>
	 */
	public int order;
	/**
	 * <code>optional .unnamed.NgramWeights custom_rules = 25;</code>
	 */
	public NgramWeights customRules;
	/**
	 * <code>optional float scale = 52 [default = 8.0];</code>
	 */
	public float scale;
	/**
	 * <code>optional float bias = 60 [default = 0.0];</code>
	 */
	public float bias;
	/**
	 * <code>optional .unnamed.FloatTable lexicon = 59;</code>
	 */
	public FloatTable lexicon;
	/**
	 * <code>optional float max_norm = 57 [default = 500.0];</code>
	 */
	public float maxNorm;
	/**
	 * <code>optional float learning_rate = 49 [default = 3.0];</code>
	 */
	public float learningRate;
	/**
	 * <code>optional float momentum = 50 [default = 3.0];</code>
	 */
	public float momentum;
	/**
	 * <code>optional float decay = 45 [default = 20.0];</code>
	 */
	public float decay;
	/**
	 * <code>optional float dropout = 41;</code>
	 */
	public float dropout;
	/**
	 * <code>optional .unnamed.DetectorOptions pruning = 63;</code>
	 */
	public DetectorOptions pruning;
	/**
	 * <code>optional float gradient_clip = 43 [default = 3.0];</code>
	 */
	public float gradientClip;
	/**
	 * <code>optional bool verbose = 55;</code>
	 */
	public boolean verbose;
	/**
	 * <code>optional int32 threads = 56;</code>
	 */
	public int threads;
	/**
	 * <code>optional int32 seed = 44;</code>
	 */
	public int seed;
	/**
	 * <code>optional .unnamed.OptimizerSpec optimizer = 42;</code>
	 */
	public OptimizerSpec optimizer;
	/**
	 * <code>optional double regularization = 31 [default = 2.0];</code>
	 */
	public double regularization;
	/**
	 * <code>optional int32 batch_size = 38 [default = 200];</code>
	 */
	public int batchSize;
	/**
	 * <code>optional double weight = 46 [default = 1.0];</code>
	 */
	public double weight;
	/**
	 * <code>optional double kappa = 28;</code>
	 */
	public double kappa;
	/**
	 * <code>optional int32 iterations = 58;</code>
	 */
	public int iterations;
	/**
	 * <code>optional int32 epochs = 61;</code>
	 */
	public int epochs;
	/**
	 * <code>optional bool debug = 64;</code>
	 */
	public boolean debug;
	/**
	 * <code>optional double epsilon = 53;</code>
	 */
	public double epsilon;
	/**
	 * <code>optional float threshold = 54 [default = -Infinity];</code>
	 */
	public float threshold;
	/**
	 * <code>repeated string stopWords = 47;</code>
	 */
	public String[] stopWords;
	/**
	 * <code>optional float margin = 66;</code>
	 */
	public float margin;
	/**
	 * <code>optional int32 mode = 14;</code>
	 */
	public int mode;
	/**
	 * <code>optional string begin_tag = 18 [default = "B___"];</code>
	 */
	public String beginTag;
	/**
	 * <code>optional string end_tag = 19 [default = "E___"];</code>
	 */
	public String endTag;
	/**
	 * <code>optional string single_tag = 20 [default = "S___"];</code>
	 */
	public String singleTag;
	/**
	 * <code>optional string inside_tag = 21 [default = "I___"];</code>
	 */
	public String insideTag;
	/**
	 * <code>optional string separator = 35 [default = ""];</code>
	 */
	public String separator;
	/**
	 * <code>optional int32 min_word_length = 22 [default = 10];</code>
	 */
	public int minWordLength;
	/**
	 * <code>optional bool shuffle = 62;</code>
	 */
	public boolean shuffle;
	/**
	 * <code>optional int32 tag_format = 65;</code>
	 */
	public int tagFormat;
	/**
	 * <code>repeated .unnamed.SamplingOptions feature_templates = 27;</code>
	 */
	public SamplingOptions[] featureTemplates;

	/**
	 * Returns one shared zero-length array, created on first use. The field is volatile and
	 * checked twice, once without the lock and once inside it, so concurrent first callers create
	 * a single array and every thread sees a fully built reference.
	 */
	public static ModelConfig[] emptyArray() {
		if (cachedEmptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				// Second check: another thread may have filled the field while this one waited for
				// the lock.
				if (cachedEmptyArray == null) {
					cachedEmptyArray = new ModelConfig[0];
				}
			}
		}
		return cachedEmptyArray;
	}

	/**
	 * Every value set here equals the default that writeTo tests against. A freshly built instance
	 * therefore writes no bytes, and computeSerializedSize returns 0 for it. Changing a default
	 * here means changing the matching test in both writeTo and computeSerializedSize, or new
	 * instances start emitting that field.
	 */
	public ModelConfig() {
		this.inputFormat = null;
		this.outputFormat = null;
		// WORD_NGRAM_LM is the constant writeTo leaves out; a null modelType is left out as well.
		this.modelType = LanguageModelType.WORD_NGRAM_LM;
		this.prefix = "";
		// true is the starting value, so writeTo emits field 17 only when it is false.
		this.trimWhitespace = true;
		this.maxVocabSize = 1000;
		this.maxLength = 20;
		this.trainOptions = null;
		this.testOptions = null;
		this.evalOptions = null;
		this.alpha = 8;
		// Positive infinity is the skip value for field 6. writeTo compares bit patterns, so only
		// this exact infinity is skipped.
		this.maxValue = Double.POSITIVE_INFINITY;
		this.beta = 3;
		this.gamma = 9;
		this.minValue = 0;
		this.delta = 0;
		this.minFrequency = 20;
		this.maxFrequency = 100;
		this.smoothing = null;
		// A fresh zero-length array rather than a shared one; writeTo and computeSerializedSize
		// emit nothing for it, just as for null.
		this.extraRules = new StringEntries[0];
		this.lambda = 3;
		this.weight = 1;
		// Negative infinity is the skip value for field 54.
		this.threshold = Float.NEGATIVE_INFINITY;
		this.epsilon = 0;
		this.mode = 0;
		this.beginTag = "B___";
		this.endTag = "E___";
		this.singleTag = "S___";
		this.insideTag = "I___";
		this.tagFormat = 0;
		this.separator = "";
		// DEFAULT_COMPOUND_MERGING_RULES is the constant writeTo omits for field 36.
		this.mergingRules = CompoundMergingRules.DEFAULT_COMPOUND_MERGING_RULES;
		this.minWordLength = 10;
		// -1.0f is the skip value for field 37; 1.0f or any other bit pattern is written.
		this.ratio = -1.0f;
		this.beamSize = 0;
		this.order = 2;
		this.sigma = 8;
		this.customRules = null;
		// Shares the lazily created empty array from SamplingOptions; mergeFrom replaces it with a
		// new array instead of writing into it.
		this.featureTemplates = SamplingOptions.emptyArray();
		this.kappa = 0;
		this.regularization = 2.0;
		this.batchSize = 200;
		this.dropout = 0.0f;
		this.learningRate = 3.0f;
		this.momentum = 3.0f;
		this.optimizer = null;
		this.decay = 20.0f;
		this.iterations = 0;
		this.gradientClip = 3.0f;
		this.seed = 0;
		// Shared empty array from the nano runtime; mergeFrom builds a new array rather than
		// filling this one.
		this.stopWords = WireFormatNano.EMPTY_STRING_ARRAY;
		this.scale = 8.0f;
		this.verbose = false;
		this.threads = 0;
		this.maxNorm = 500.0f;
		this.lexicon = null;
		this.bias = 0.0f;
		this.epochs = 0;
		this.shuffle = false;
		this.pruning = null;
		this.debug = false;
		this.margin = 0.0f;
		// Stays null until mergeFrom meets a tag it has no case for, or an enum number it does not
		// accept.
		this.unknownFieldData = null;
		// -1 marks the serialized size as not yet computed; the nano base class recomputes it
		// through computeSerializedSize whenever it sees a negative value.
		this.cachedSize = -1;
	}

	/**
	 * Builds the object that clone returns. super.clone gives a field-by-field copy. Each
	 * nano-typed nested message and each featureTemplates entry is then replaced by its own clone,
	 * so edits to the copy's nested objects do not reach this instance. The smoothing, customRules
	 * and lexicon references and the extraRules elements are carried over as the same objects, so
	 * both instances point at one instance of each.
	 */
	private final ModelConfig deepCopy() {
		try {
			// After this call, scalars, strings and enum references are already in place. Strings
			// and enum constants need no copy because they cannot change.
			final ModelConfig clone = (ModelConfig) super.clone();
			if (this.inputFormat != null) {
				clone.inputFormat = this.inputFormat.clone();
			}
			if (this.outputFormat != null) {
				clone.outputFormat = this.outputFormat.clone();
			}
			if (this.trainOptions != null) {
				clone.trainOptions = this.trainOptions.clone();
			}
			if (this.testOptions != null) {
				clone.testOptions = this.testOptions.clone();
			}
			if (this.evalOptions != null) {
				clone.evalOptions = this.evalOptions.clone();
			}
			if (this.smoothing != null) {
				// Keeps the same reference; no new IntegerTable is made, so the copy and this
				// instance share it.
				clone.smoothing = this.smoothing;
			}
			// Null or empty arrays stay as the shallow copy holds them; a zero-length array has no
			// slots to write, so sharing it links nothing.
			if (this.extraRules != null && this.extraRules.length > 0) {
				// A new array, so replacing or nulling a slot in the copy leaves this instance's
				// array untouched, while the elements themselves stay shared.
				clone.extraRules = new StringEntries[this.extraRules.length];
				for (int uIndex = 0; uIndex < this.extraRules.length; ++uIndex) {
					if (this.extraRules[uIndex] != null) {
						clone.extraRules[uIndex] = this.extraRules[uIndex];
					}
				}
			}
			if (this.customRules != null) {
				clone.customRules = this.customRules;
			}
			if (this.featureTemplates != null && this.featureTemplates.length > 0) {
				clone.featureTemplates = new SamplingOptions[this.featureTemplates.length];
				for (int uIndex = 0; uIndex < this.featureTemplates.length; ++uIndex) {
					if (this.featureTemplates[uIndex] != null) {
						// Null slots stay null in the new array, matching the original.
						clone.featureTemplates[uIndex] = this.featureTemplates[uIndex].clone();
					}
				}
			}
			if (this.optimizer != null) {
				clone.optimizer = this.optimizer.clone();
			}
			if (this.stopWords != null && this.stopWords.length > 0) {
				// Cloning the array suffices here because String values cannot be changed.
				clone.stopWords = this.stopWords.clone();
			}
			if (this.lexicon != null) {
				clone.lexicon = this.lexicon;
			}
			if (this.pruning != null) {
				clone.pruning = this.pruning.clone();
			}
			return clone;
		} catch (CloneNotSupportedException ex) {
			// The class implements Cloneable, so Object.clone does not throw here; this branch
			// only satisfies the checked exception.
			throw new AssertionError(ex);
		}
	}

	/**
	 * Floating-point fields are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0
	 * differ, matching hashCode. Arrays go through InternalNano.a, which hashCode also uses for them.
	 */
	@Override
	public final boolean equals(final Object o) {
		// Same object: equal without looking at any field.
		if (o == this) {
			return true;
		}
		// instanceof also rejects null. The class is final, so no subclass can make the comparison
		// asymmetric.
		if (!(o instanceof ModelConfig)) {
			return false;
		}
		final ModelConfig modelConfig = (ModelConfig) o;
		if (this.inputFormat == null) {
			if (modelConfig.inputFormat != null) {
				return false;
			}
		} else if (!this.inputFormat.equals(modelConfig.inputFormat)) {
			return false;
		}
		if (this.outputFormat == null) {
			if (modelConfig.outputFormat != null) {
				return false;
			}
		} else if (!this.outputFormat.equals(modelConfig.outputFormat)) {
			return false;
		}
		// Enum constants are compared by identity, which also covers null on either side.
		if (this.modelType != modelConfig.modelType) {
			return false;
		}
		if (this.prefix == null) {
			if (modelConfig.prefix != null) {
				return false;
			}
		} else if (!this.prefix.equals(modelConfig.prefix)) {
			return false;
		}
		if (this.trimWhitespace != modelConfig.trimWhitespace) {
			return false;
		}
		if (this.maxVocabSize != modelConfig.maxVocabSize) {
			return false;
		}
		if (this.maxLength != modelConfig.maxLength) {
			return false;
		}
		if (this.trainOptions == null) {
			if (modelConfig.trainOptions != null) {
				return false;
			}
		} else if (!this.trainOptions.equals(modelConfig.trainOptions)) {
			return false;
		}
		if (this.testOptions == null) {
			if (modelConfig.testOptions != null) {
				return false;
			}
		} else if (!this.testOptions.equals(modelConfig.testOptions)) {
			return false;
		}
		if (this.evalOptions == null) {
			if (modelConfig.evalOptions != null) {
				return false;
			}
		} else if (!this.evalOptions.equals(modelConfig.evalOptions)) {
			return false;
		}
		if (Double.doubleToLongBits(this.alpha) != Double.doubleToLongBits(modelConfig.alpha)) {
			return false;
		}
		if (Double.doubleToLongBits(this.maxValue) != Double.doubleToLongBits(modelConfig.maxValue)) {
			return false;
		}
		if (Double.doubleToLongBits(this.beta) != Double.doubleToLongBits(modelConfig.beta)) {
			return false;
		}
		if (Double.doubleToLongBits(this.gamma) != Double.doubleToLongBits(modelConfig.gamma)) {
			return false;
		}
		if (Double.doubleToLongBits(this.minValue) != Double.doubleToLongBits(modelConfig.minValue)) {
			return false;
		}
		if (Double.doubleToLongBits(this.delta) != Double.doubleToLongBits(modelConfig.delta)) {
			return false;
		}
		if (this.minFrequency != modelConfig.minFrequency) {
			return false;
		}
		if (this.maxFrequency != modelConfig.maxFrequency) {
			return false;
		}
		if (this.smoothing == null) {
			if (modelConfig.smoothing != null) {
				return false;
			}
		} else if (!this.smoothing.equals(modelConfig.smoothing)) {
			return false;
		}
		// The array comparison, including its null cases, is left to InternalNano.
		if (!InternalNano.equals(this.extraRules, modelConfig.extraRules)) {
			return false;
		}
		if (Double.doubleToLongBits(this.lambda) != Double.doubleToLongBits(modelConfig.lambda)) {
			return false;
		}
		if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(modelConfig.weight)) {
			return false;
		}
		if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(modelConfig.threshold)) {
			return false;
		}
		if (Double.doubleToLongBits(this.epsilon) != Double.doubleToLongBits(modelConfig.epsilon)) {
			return false;
		}
		if (this.mode != modelConfig.mode) {
			return false;
		}
		if (this.beginTag == null) {
			if (modelConfig.beginTag != null) {
				return false;
			}
		} else if (!this.beginTag.equals(modelConfig.beginTag)) {
			return false;
		}
		if (this.endTag == null) {
			if (modelConfig.endTag != null) {
				return false;
			}
		} else if (!this.endTag.equals(modelConfig.endTag)) {
			return false;
		}
		if (this.singleTag == null) {
			if (modelConfig.singleTag != null) {
				return false;
			}
		} else if (!this.singleTag.equals(modelConfig.singleTag)) {
			return false;
		}
		if (this.insideTag == null) {
			if (modelConfig.insideTag != null) {
				return false;
			}
		} else if (!this.insideTag.equals(modelConfig.insideTag)) {
			return false;
		}
		if (this.tagFormat != modelConfig.tagFormat) {
			return false;
		}
		if (this.separator == null) {
			if (modelConfig.separator != null) {
				return false;
			}
		} else if (!this.separator.equals(modelConfig.separator)) {
			return false;
		}
		// Compared by identity, as with modelType.
		if (this.mergingRules != modelConfig.mergingRules) {
			return false;
		}
		if (this.minWordLength != modelConfig.minWordLength) {
			return false;
		}
		if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(modelConfig.ratio)) {
			return false;
		}
		if (this.beamSize != modelConfig.beamSize) {
			return false;
		}
		if (this.order != modelConfig.order) {
			return false;
		}
		if (Double.doubleToLongBits(this.sigma) != Double.doubleToLongBits(modelConfig.sigma)) {
			return false;
		}
		if (this.customRules == null) {
			if (modelConfig.customRules != null) {
				return false;
			}
		} else if (!this.customRules.equals(modelConfig.customRules)) {
			return false;
		}
		if (!InternalNano.equals(this.featureTemplates, modelConfig.featureTemplates)) {
			return false;
		}
		if (Double.doubleToLongBits(this.kappa) != Double.doubleToLongBits(modelConfig.kappa)) {
			return false;
		}
		if (Double.doubleToLongBits(this.regularization) != Double.doubleToLongBits(modelConfig.regularization)) {
			return false;
		}
		if (this.batchSize != modelConfig.batchSize) {
			return false;
		}
		if (Float.floatToIntBits(this.dropout) != Float.floatToIntBits(modelConfig.dropout)) {
			return false;
		}
		if (Float.floatToIntBits(this.learningRate) != Float.floatToIntBits(modelConfig.learningRate)) {
			return false;
		}
		if (Float.floatToIntBits(this.momentum) != Float.floatToIntBits(modelConfig.momentum)) {
			return false;
		}
		if (this.optimizer == null) {
			if (modelConfig.optimizer != null) {
				return false;
			}
		} else if (!this.optimizer.equals(modelConfig.optimizer)) {
			return false;
		}
		if (Float.floatToIntBits(this.decay) != Float.floatToIntBits(modelConfig.decay)) {
			return false;
		}
		if (this.iterations != modelConfig.iterations) {
			return false;
		}
		if (Float.floatToIntBits(this.gradientClip) != Float.floatToIntBits(modelConfig.gradientClip)) {
			return false;
		}
		if (this.seed != modelConfig.seed) {
			return false;
		}
		if (!InternalNano.equals(this.stopWords, modelConfig.stopWords)) {
			return false;
		}
		if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(modelConfig.scale)) {
			return false;
		}
		if (this.verbose != modelConfig.verbose) {
			return false;
		}
		if (this.threads != modelConfig.threads) {
			return false;
		}
		if (Float.floatToIntBits(this.maxNorm) != Float.floatToIntBits(modelConfig.maxNorm)) {
			return false;
		}
		if (this.lexicon == null) {
			if (modelConfig.lexicon != null) {
				return false;
			}
		} else if (!this.lexicon.equals(modelConfig.lexicon)) {
			return false;
		}
		if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(modelConfig.bias)) {
			return false;
		}
		if (this.epochs != modelConfig.epochs) {
			return false;
		}
		if (this.shuffle != modelConfig.shuffle) {
			return false;
		}
		if (this.pruning == null) {
			if (modelConfig.pruning != null) {
				return false;
			}
		} else if (!this.pruning.equals(modelConfig.pruning)) {
			return false;
		}
		if (this.debug != modelConfig.debug) {
			return false;
		}
		if (Float.floatToIntBits(this.margin) != Float.floatToIntBits(modelConfig.margin)) {
			return false;
		}
		// A null unknown-field holder and one that isEmpty() count as the same state, here
		// and in hashCode.
		if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
			if (modelConfig.unknownFieldData != null && !modelConfig.unknownFieldData.isEmpty()) {
				return false;
			}
		} else if (!this.unknownFieldData.equals(modelConfig.unknownFieldData)) {
			return false;
		}
		// Every field and the unknown-field store matched.
		return true;
	}

	@Override
	public final int hashCode() {
		// Starts at 17 and folds in each field with a multiplier of 31. Every field that equals
		// checks contributes a term, so instances that compare equal hash alike.
		int result = 17;
		// Mixing in the class name keeps this type from hashing like another message type with the
		// same field values.
		result = 31 * result + this.getClass().getName().hashCode();
		result = 31 * result + ((this.inputFormat == null) ? 0 : this.inputFormat.hashCode());
		result = 31 * result + ((this.outputFormat == null) ? 0 : this.outputFormat.hashCode());
		// Enum hashCode is identity-based, so this term, and with it the whole hash, can differ
		// between JVM runs and is meaningful only within one process.
		result = 31 * result + ((this.modelType == null) ? 0 : this.modelType.hashCode());
		result = 31 * result + ((this.prefix == null) ? 0 : this.prefix.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = 31 * result + (this.trimWhitespace ? 1231 : 1237);
		result = 31 * result + this.maxVocabSize;
		result = 31 * result + this.maxLength;
		result = 31 * result + ((this.trainOptions == null) ? 0 : this.trainOptions.hashCode());
		result = 31 * result + ((this.testOptions == null) ? 0 : this.testOptions.hashCode());
		result = 31 * result + ((this.evalOptions == null) ? 0 : this.evalOptions.hashCode());
		long bits = Double.doubleToLongBits(this.alpha);
		// XORs the high and low 32 bits, as Double.hashCode does. For alpha = 8.0 the bits are
		// 0x4020000000000000, and the low int of bits ^ (bits >>> 32) is 0x40200000.
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.maxValue);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.beta);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.gamma);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.minValue);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.delta);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		result = 31 * result + this.minFrequency;
		result = 31 * result + this.maxFrequency;
		result = 31 * result + ((this.smoothing == null) ? 0 : this.smoothing.hashCode());
		result = 31 * result + InternalNano.hashCode(this.extraRules);
		bits = Double.doubleToLongBits(this.lambda);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.weight);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		// A float's 32 bits fit the int result directly, so no folding is needed, unlike the
		// double fields.
		result = 31 * result + Float.floatToIntBits(this.threshold);
		bits = Double.doubleToLongBits(this.epsilon);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		result = 31 * result + this.mode;
		result = 31 * result + ((this.beginTag == null) ? 0 : this.beginTag.hashCode());
		result = 31 * result + ((this.endTag == null) ? 0 : this.endTag.hashCode());
		result = 31 * result + ((this.singleTag == null) ? 0 : this.singleTag.hashCode());
		result = 31 * result + ((this.insideTag == null) ? 0 : this.insideTag.hashCode());
		result = 31 * result + this.tagFormat;
		result = 31 * result + ((this.separator == null) ? 0 : this.separator.hashCode());
		result = 31 * result + ((this.mergingRules == null) ? 0 : this.mergingRules.hashCode());
		result = 31 * result + this.minWordLength;
		result = 31 * result + Float.floatToIntBits(this.ratio);
		result = 31 * result + this.beamSize;
		result = 31 * result + this.order;
		bits = Double.doubleToLongBits(this.sigma);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		result = 31 * result + ((this.customRules == null) ? 0 : this.customRules.hashCode());
		result = 31 * result + InternalNano.hashCode(this.featureTemplates);
		bits = Double.doubleToLongBits(this.kappa);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(this.regularization);
		result = 31 * result + (int) (bits ^ bits >>> 32);
		result = 31 * result + this.batchSize;
		result = 31 * result + Float.floatToIntBits(this.dropout);
		result = 31 * result + Float.floatToIntBits(this.learningRate);
		result = 31 * result + Float.floatToIntBits(this.momentum);
		result = 31 * result + ((this.optimizer == null) ? 0 : this.optimizer.hashCode());
		result = 31 * result + Float.floatToIntBits(this.decay);
		result = 31 * result + this.iterations;
		result = 31 * result + Float.floatToIntBits(this.gradientClip);
		result = 31 * result + this.seed;
		result = 31 * result + InternalNano.hashCode(this.stopWords);
		result = 31 * result + Float.floatToIntBits(this.scale);
		result = 31 * result + (this.verbose ? 1231 : 1237);
		result = 31 * result + this.threads;
		result = 31 * result + Float.floatToIntBits(this.maxNorm);
		result = 31 * result + ((this.lexicon == null) ? 0 : this.lexicon.hashCode());
		result = 31 * result + Float.floatToIntBits(this.bias);
		result = 31 * result + this.epochs;
		result = 31 * result + (this.shuffle ? 1231 : 1237);
		result = 31 * result + ((this.pruning == null) ? 0 : this.pruning.hashCode());
		result = 31 * result + (this.debug ? 1231 : 1237);
		result = 31 * result + Float.floatToIntBits(this.margin);
		int unknownHash;
		// Null and isEmpty() both contribute 0, matching how equals treats them.
		if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
			unknownHash = 0;
		} else {
			unknownHash = this.unknownFieldData.hashCode();
		}
		return 31 * result + unknownHash;
	}

	/**
	 * Writes each non-default field with its tag, then the unknown fields through super.writeTo.
	 * The output buffer is normally sized from computeSerializedSize beforehand, so every emit
	 * condition here must match the one there; a field written here but not counted there would
	 * not fit in the buffer.
	 */
	@Override
	public final void writeTo(final CodedOutputByteBufferNano codedOutputStream) throws IOException {
		// A present but empty nested message is still written, as a tag with zero length, so null
		// and an empty instance differ on the wire.
		if (this.inputFormat != null) {
			codedOutputStream.writeMessage(1, this.inputFormat);
		}
		// Written as the constant's getNumber() varint; the default constant and null both produce
		// nothing.
		if (this.modelType != LanguageModelType.WORD_NGRAM_LM && this.modelType != null) {
			codedOutputStream.writeInt32(2, this.modelType.getNumber());
		}
		if (this.trainOptions != null) {
			codedOutputStream.writeMessage(3, this.trainOptions);
		}
		if (this.evalOptions != null) {
			codedOutputStream.writeMessage(4, this.evalOptions);
		}
		// Comparing bit patterns means -0.0 or NaN is still written, since neither has the bits of
		// 8.0, while 8.0 itself is dropped and reads back as 8.0 in a fresh instance.
		if (Double.doubleToLongBits(this.alpha) != Double.doubleToLongBits(8.0)) {
			codedOutputStream.writeDouble(5, this.alpha);
		}
		if (Double.doubleToLongBits(this.maxValue) != Double.doubleToLongBits(Double.POSITIVE_INFINITY)) {
			codedOutputStream.writeDouble(6, this.maxValue);
		}
		if (Double.doubleToLongBits(this.beta) != Double.doubleToLongBits(3.0)) {
			codedOutputStream.writeDouble(7, this.beta);
		}
		// An empty prefix is not written, so a reader cannot tell it from an absent one; both come
		// back as the constructor's empty string.
		if (this.prefix != null && !this.prefix.equals("")) {
			codedOutputStream.writeString(11, this.prefix);
		}
		if (this.extraRules != null && this.extraRules.length > 0) {
			for (int i = 0; i < this.extraRules.length; ++i) {
				final StringEntries stringEntries = this.extraRules[i];
				if (stringEntries != null) {
					// Each entry goes out as raw length-delimited bytes from toByteArray, the same
					// bytes writeMessage would give. Null slots are skipped, so the count on the
					// wire can be lower than the array length.
					codedOutputStream.writeBytes(12, stringEntries.toByteArray());
				}
			}
		}
		if (Double.doubleToLongBits(this.lambda) != Double.doubleToLongBits(3.0)) {
			codedOutputStream.writeDouble(13, this.lambda);
		}
		// Zero is also the skip value for beamSize, seed, threads, iterations, epochs and
		// tagFormat.
		if (this.mode != 0) {
			codedOutputStream.writeInt32(14, this.mode);
		}
		if (this.testOptions != null) {
			codedOutputStream.writeMessage(15, this.testOptions);
		}
		// Only false is written, since true is what a fresh instance already holds.
		if (!this.trimWhitespace) {
			codedOutputStream.writeBool(17, this.trimWhitespace);
		}
		// The four tag strings are written only when they differ from the constructor's values; a
		// null tag is omitted like the default.
		if (this.beginTag != null && !this.beginTag.equals("B___")) {
			codedOutputStream.writeString(18, this.beginTag);
		}
		if (this.endTag != null && !this.endTag.equals("E___")) {
			codedOutputStream.writeString(19, this.endTag);
		}
		if (this.singleTag != null && !this.singleTag.equals("S___")) {
			codedOutputStream.writeString(20, this.singleTag);
		}
		if (this.insideTag != null && !this.insideTag.equals("I___")) {
			codedOutputStream.writeString(21, this.insideTag);
		}
		if (this.minWordLength != 10) {
			codedOutputStream.writeInt32(22, this.minWordLength);
		}
		if (this.order != 2) {
			codedOutputStream.writeInt32(23, this.order);
		}
		if (Double.doubleToLongBits(this.sigma) != Double.doubleToLongBits(8.0)) {
			codedOutputStream.writeDouble(24, this.sigma);
		}
		if (this.customRules != null) {
			// customRules, smoothing and lexicon are written from their toByteArray output, the
			// same way as extraRules entries.
			codedOutputStream.writeBytes(25, this.customRules.toByteArray());
		}
		if (this.beamSize != 0) {
			codedOutputStream.writeInt32(26, this.beamSize);
		}
		if (this.featureTemplates != null && this.featureTemplates.length > 0) {
			for (int j = 0; j < this.featureTemplates.length; ++j) {
				final SamplingOptions samplingOptions = this.featureTemplates[j];
				if (samplingOptions != null) {
					// Each non-null template is a separate field-27 record; mergeFrom appends them
					// back in order.
					codedOutputStream.writeMessage(27, samplingOptions);
				}
			}
		}
		if (Double.doubleToLongBits(this.kappa) != Double.doubleToLongBits(0.0)) {
			codedOutputStream.writeDouble(28, this.kappa);
		}
		if (Double.doubleToLongBits(this.gamma) != Double.doubleToLongBits(9.0)) {
			codedOutputStream.writeDouble(29, this.gamma);
		}
		if (this.smoothing != null) {
			codedOutputStream.writeBytes(30, this.smoothing.toByteArray());
		}
		if (Double.doubleToLongBits(this.regularization) != Double.doubleToLongBits(2.0)) {
			codedOutputStream.writeDouble(31, this.regularization);
		}
		if (this.maxVocabSize != 1000) {
			codedOutputStream.writeInt32(32, this.maxVocabSize);
		}
		if (this.maxLength != 20) {
			codedOutputStream.writeInt32(33, this.maxLength);
		}
		if (Double.doubleToLongBits(this.minValue) != Double.doubleToLongBits(0.0)) {
			codedOutputStream.writeDouble(34, this.minValue);
		}
		if (this.separator != null && !this.separator.equals("")) {
			codedOutputStream.writeString(35, this.separator);
		}
		// The default constant and null are both omitted, as for field 2.
		if (this.mergingRules != CompoundMergingRules.DEFAULT_COMPOUND_MERGING_RULES && this.mergingRules != null) {
			codedOutputStream.writeInt32(36, this.mergingRules.getNumber());
		}
		if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(-1.0f)) {
			codedOutputStream.writeFloat(37, this.ratio);
		}
		if (this.batchSize != 200) {
			codedOutputStream.writeInt32(38, this.batchSize);
		}
		if (this.minFrequency != 20) {
			codedOutputStream.writeInt32(39, this.minFrequency);
		}
		if (this.maxFrequency != 100) {
			codedOutputStream.writeInt32(40, this.maxFrequency);
		}
		if (Float.floatToIntBits(this.dropout) != Float.floatToIntBits(0.0f)) {
			codedOutputStream.writeFloat(41, this.dropout);
		}
		if (this.optimizer != null) {
			codedOutputStream.writeMessage(42, this.optimizer);
		}
		if (Float.floatToIntBits(this.gradientClip) != Float.floatToIntBits(3.0f)) {
			codedOutputStream.writeFloat(43, this.gradientClip);
		}
		if (this.seed != 0) {
			codedOutputStream.writeInt32(44, this.seed);
		}
		if (Float.floatToIntBits(this.decay) != Float.floatToIntBits(20.0f)) {
			codedOutputStream.writeFloat(45, this.decay);
		}
		if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(1.0)) {
			codedOutputStream.writeDouble(46, this.weight);
		}
		// Each non-null string is a separate field-47 record. Nulls are dropped, so a round trip
		// turns [a, null, b] into [a, b].
		if (this.stopWords != null && this.stopWords.length > 0) {
			for (int k = 0; k < this.stopWords.length; ++k) {
				final String s = this.stopWords[k];
				if (s != null) {
					codedOutputStream.writeString(47, s);
				}
			}
		}
		if (this.outputFormat != null) {
			codedOutputStream.writeMessage(48, this.outputFormat);
		}
		if (Float.floatToIntBits(this.learningRate) != Float.floatToIntBits(3.0f)) {
			codedOutputStream.writeFloat(49, this.learningRate);
		}
		if (Float.floatToIntBits(this.momentum) != Float.floatToIntBits(3.0f)) {
			codedOutputStream.writeFloat(50, this.momentum);
		}
		if (Double.doubleToLongBits(this.delta) != Double.doubleToLongBits(0.0)) {
			codedOutputStream.writeDouble(51, this.delta);
		}
		if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(8.0f)) {
			codedOutputStream.writeFloat(52, this.scale);
		}
		if (Double.doubleToLongBits(this.epsilon) != Double.doubleToLongBits(0.0)) {
			codedOutputStream.writeDouble(53, this.epsilon);
		}
		// Negative infinity is the only threshold value left out.
		if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(Float.NEGATIVE_INFINITY)) {
			codedOutputStream.writeFloat(54, this.threshold);
		}
		// Booleans that start as false are written only when true.
		if (this.verbose) {
			codedOutputStream.writeBool(55, this.verbose);
		}
		if (this.threads != 0) {
			codedOutputStream.writeInt32(56, this.threads);
		}
		if (Float.floatToIntBits(this.maxNorm) != Float.floatToIntBits(500.0f)) {
			codedOutputStream.writeFloat(57, this.maxNorm);
		}
		if (this.iterations != 0) {
			codedOutputStream.writeInt32(58, this.iterations);
		}
		if (this.lexicon != null) {
			codedOutputStream.writeBytes(59, this.lexicon.toByteArray());
		}
		if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(0.0f)) {
			codedOutputStream.writeFloat(60, this.bias);
		}
		if (this.epochs != 0) {
			codedOutputStream.writeInt32(61, this.epochs);
		}
		if (this.shuffle) {
			codedOutputStream.writeBool(62, this.shuffle);
		}
		if (this.pruning != null) {
			codedOutputStream.writeMessage(63, this.pruning);
		}
		if (this.debug) {
			codedOutputStream.writeBool(64, this.debug);
		}
		if (this.tagFormat != 0) {
			codedOutputStream.writeInt32(65, this.tagFormat);
		}
		if (Float.floatToIntBits(this.margin) != Float.floatToIntBits(0.0f)) {
			codedOutputStream.writeFloat(66, this.margin);
		}
		// Unknown fields kept by mergeFrom go last, after every known field.
		super.writeTo(codedOutputStream);
	}

	/**
	 * Returns the exact byte count writeTo will produce. It starts from the unknown-field size
	 * that super contributes and adds one term for each field writeTo would emit, under identical
	 * conditions. Fixed-width fields add their tag size plus 8 bytes for a double, 4 for a float
	 * and 1 for a bool.
	 */
	@Override
	protected final int computeSerializedSize() {
		int computeSize = super.computeSerializedSize();
		if (this.inputFormat != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(1, this.inputFormat);
		}
		if (this.modelType != LanguageModelType.WORD_NGRAM_LM && this.modelType != null) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(2, this.modelType.getNumber());
		}
		if (this.trainOptions != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(3, this.trainOptions);
		}
		if (this.evalOptions != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(4, this.evalOptions);
		}
		if (Double.doubleToLongBits(this.alpha) != Double.doubleToLongBits(8.0)) {
			// Field 5's tag is 5 << 3 | 1 = 41, one varint byte, so a non-default alpha adds 9
			// bytes.
			computeSize += CodedOutputByteBufferNano.computeTagSize(5) + 8;
		}
		if (Double.doubleToLongBits(this.maxValue) != Double.doubleToLongBits(Double.POSITIVE_INFINITY)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(6) + 8;
		}
		if (Double.doubleToLongBits(this.beta) != Double.doubleToLongBits(3.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(7) + 8;
		}
		if (this.prefix != null && !this.prefix.equals("")) {
			computeSize += CodedOutputByteBufferNano.computeStringSize(11, this.prefix);
		}
		if (this.extraRules != null && this.extraRules.length > 0) {
			for (int i = 0; i < this.extraRules.length; ++i) {
				final StringEntries stringEntries = this.extraRules[i];
				if (stringEntries != null) {
					// This full-runtime helper gives tag plus length varint plus message length,
					// which matches the writeBytes call in writeTo for the same bytes.
					computeSize += CodedOutputStream.computeMessageSize(12, stringEntries);
				}
			}
		}
		if (Double.doubleToLongBits(this.lambda) != Double.doubleToLongBits(3.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(13) + 8;
		}
		if (this.mode != 0) {
			// A negative int32 is sign-extended to ten varint bytes, so mode = -1 costs 1 tag byte
			// (14 << 3 = 112) plus 10.
			computeSize += CodedOutputByteBufferNano.computeInt32Size(14, this.mode);
		}
		if (this.testOptions != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(15, this.testOptions);
		}
		if (!this.trimWhitespace) {
			// Field 17's tag is 136, which needs two varint bytes, so a false trimWhitespace adds
			// 3 bytes.
			computeSize += CodedOutputByteBufferNano.computeTagSize(17) + 1;
		}
		if (this.beginTag != null && !this.beginTag.equals("B___")) {
			// Tag 146 takes two bytes, so a one-character ASCII beginTag costs 2 + 1 length byte +
			// 1 = 4.
			computeSize += CodedOutputByteBufferNano.computeStringSize(18, this.beginTag);
		}
		if (this.endTag != null && !this.endTag.equals("E___")) {
			computeSize += CodedOutputByteBufferNano.computeStringSize(19, this.endTag);
		}
		if (this.singleTag != null && !this.singleTag.equals("S___")) {
			computeSize += CodedOutputByteBufferNano.computeStringSize(20, this.singleTag);
		}
		if (this.insideTag != null && !this.insideTag.equals("I___")) {
			computeSize += CodedOutputByteBufferNano.computeStringSize(21, this.insideTag);
		}
		if (this.minWordLength != 10) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(22, this.minWordLength);
		}
		if (this.order != 2) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(23, this.order);
		}
		if (Double.doubleToLongBits(this.sigma) != Double.doubleToLongBits(8.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(24) + 8;
		}
		if (this.customRules != null) {
			computeSize += CodedOutputStream.computeMessageSize(25, this.customRules);
		}
		if (this.beamSize != 0) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(26, this.beamSize);
		}
		if (this.featureTemplates != null && this.featureTemplates.length > 0) {
			for (int j = 0; j < this.featureTemplates.length; ++j) {
				final SamplingOptions samplingOptions = this.featureTemplates[j];
				if (samplingOptions != null) {
					// Summed per non-null entry, matching the per-entry writes.
					computeSize += CodedOutputByteBufferNano.computeMessageSize(27, samplingOptions);
				}
			}
		}
		if (Double.doubleToLongBits(this.kappa) != Double.doubleToLongBits(0.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(28) + 8;
		}
		if (Double.doubleToLongBits(this.gamma) != Double.doubleToLongBits(9.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(29) + 8;
		}
		if (this.smoothing != null) {
			computeSize += CodedOutputStream.computeMessageSize(30, this.smoothing);
		}
		if (Double.doubleToLongBits(this.regularization) != Double.doubleToLongBits(2.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(31) + 8;
		}
		if (this.maxVocabSize != 1000) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(32, this.maxVocabSize);
		}
		if (this.maxLength != 20) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(33, this.maxLength);
		}
		if (Double.doubleToLongBits(this.minValue) != Double.doubleToLongBits(0.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(34) + 8;
		}
		if (this.separator != null && !this.separator.equals("")) {
			computeSize += CodedOutputByteBufferNano.computeStringSize(35, this.separator);
		}
		if (this.mergingRules != CompoundMergingRules.DEFAULT_COMPOUND_MERGING_RULES && this.mergingRules != null) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(36, this.mergingRules.getNumber());
		}
		if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(-1.0f)) {
			// Field 37's tag is 37 << 3 | 5 = 301, two bytes, so a non-default ratio adds 6.
			computeSize += CodedOutputByteBufferNano.computeTagSize(37) + 4;
		}
		if (this.batchSize != 200) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(38, this.batchSize);
		}
		if (this.minFrequency != 20) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(39, this.minFrequency);
		}
		if (this.maxFrequency != 100) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(40, this.maxFrequency);
		}
		if (Float.floatToIntBits(this.dropout) != Float.floatToIntBits(0.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(41) + 4;
		}
		if (this.optimizer != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(42, this.optimizer);
		}
		if (Float.floatToIntBits(this.gradientClip) != Float.floatToIntBits(3.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(43) + 4;
		}
		if (this.seed != 0) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(44, this.seed);
		}
		if (Float.floatToIntBits(this.decay) != Float.floatToIntBits(20.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(45) + 4;
		}
		if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(1.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(46) + 8;
		}
		if (this.stopWords != null && this.stopWords.length > 0) {
			// The tag for field 47 with wire type 2 is 47 << 3 | 2 = 378, which takes two varint
			// bytes. With three non-null entries the tags add 6 bytes on top of what computeStringSizeNoTag returns
			// for the three strings. Null entries are skipped here just as the writer skips them.
			int n = 0;
			int nonNull = 0;
			for (int k = 0; k < this.stopWords.length; ++k) {
				final String s = this.stopWords[k];
				if (s != null) {
					++nonNull;
					n += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
				}
			}
			// each entry also carries a two-byte tag
			computeSize = computeSize + n + nonNull * 2;
		}
		if (this.outputFormat != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(48, this.outputFormat);
		}
		if (Float.floatToIntBits(this.learningRate) != Float.floatToIntBits(3.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(49) + 4;
		}
		if (Float.floatToIntBits(this.momentum) != Float.floatToIntBits(3.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(50) + 4;
		}
		if (Double.doubleToLongBits(this.delta) != Double.doubleToLongBits(0.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(51) + 8;
		}
		if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(8.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(52) + 4;
		}
		if (Double.doubleToLongBits(this.epsilon) != Double.doubleToLongBits(0.0)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(53) + 8;
		}
		if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(Float.NEGATIVE_INFINITY)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(54) + 4;
		}
		if (this.verbose) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(55) + 1;
		}
		if (this.threads != 0) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(56, this.threads);
		}
		if (Float.floatToIntBits(this.maxNorm) != Float.floatToIntBits(500.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(57) + 4;
		}
		if (this.iterations != 0) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(58, this.iterations);
		}
		if (this.lexicon != null) {
			computeSize += CodedOutputStream.computeMessageSize(59, this.lexicon);
		}
		if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(0.0f)) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(60) + 4;
		}
		if (this.epochs != 0) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(61, this.epochs);
		}
		if (this.shuffle) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(62) + 1;
		}
		if (this.pruning != null) {
			computeSize += CodedOutputByteBufferNano.computeMessageSize(63, this.pruning);
		}
		if (this.debug) {
			computeSize += CodedOutputByteBufferNano.computeTagSize(64) + 1;
		}
		if (this.tagFormat != 0) {
			computeSize += CodedOutputByteBufferNano.computeInt32Size(65, this.tagFormat);
		}
		if (Float.floatToIntBits(this.margin) != Float.floatToIntBits(0.0f)) {
			// Field 66's tag, 533, also takes two bytes, giving 6 bytes for a non-zero margin.
			computeSize += CodedOutputByteBufferNano.computeTagSize(66) + 4;
		}
		// The nano base class stores this result in cachedSize.
		return computeSize;
	}

	/**
	 * Reads records into this instance until tag 0 or an end-group tag, so it merges rather than
	 * replaces. Scalars and strings take the last value seen, nano sub-messages already present
	 * are merged into, and repeated fields are appended. The three single messages read through a
	 * parser are replaced whole. Each case label is the full tag, field number << 3 | wire type.
	 */
	@Override
	public final MessageNano mergeFrom(final CodedInputByteBufferNano codedInputStream) throws IOException {
		int tag;
		do {
			switch (tag = codedInputStream.readTag()) {
			// Tag 0 means the input is exhausted; the instance is returned as filled so far.
			case 0: {
				return this;
			}
			// 10 = 1 << 3 | 2: field 1, length-delimited.
			case 10: {
				// An existing object is reused, so repeated field-1 records merge into one object
				// instead of the last one winning.
				if (this.inputFormat == null) {
					this.inputFormat = new RenderConfig();
				}
				codedInputStream.readMessage(this.inputFormat);
				continue;
			}
			// 16 = 2 << 3 | 0: field 2 as a varint.
			case 16: {
				// Saving the position lets an unaccepted number be rewound and stored with its
				// original bytes.
				final int position = codedInputStream.getPosition();
				final int value = codedInputStream.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 2: {
					// Only 0, 1 and 2 become known constants.
					this.modelType = LanguageModelType.forNumber(value);
					continue;
				}
				default: {
					// unknown enum value: rewind and keep it as an unknown field
					codedInputStream.rewindToPosition(position);
					// super.writeTo writes the stored record back, so the number survives a round
					// trip while modelType keeps its earlier value.
					this.storeUnknownField(codedInputStream, tag);
					continue;
				}
				}
			}
			// 26 = 3 << 3 | 2; trainOptions and testOptions are separate Config objects, each
			// merged in place.
			case 26: {
				if (this.trainOptions == null) {
					this.trainOptions = new Config();
				}
				codedInputStream.readMessage(this.trainOptions);
				continue;
			}
			// 34 = 4 << 3 | 2; merged into any existing evalOptions.
			case 34: {
				if (this.evalOptions == null) {
					this.evalOptions = new DetectorOptions();
				}
				codedInputStream.readMessage(this.evalOptions);
				continue;
			}
			// 41 = 5 << 3 | 1: eight little-endian bytes reinterpreted as a double, with no varint
			// decoding.
			case 41: {
				this.alpha = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 49: {
				this.maxValue = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 57: {
				this.beta = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			// 90 = 11 << 3 | 2; the length-prefixed bytes are decoded as UTF-8.
			case 90: {
				this.prefix = codedInputStream.readString();
				continue;
			}
			// 98 = 12 << 3 | 2: extraRules entries, appended to any already held.
			case 98: {
				// Counts the run of consecutive field-12 records starting at the current one, then
				// leaves the stream where it was, so the loop below can read them all in one pass.
				final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 98);
				// Example: with 2 entries already held and 3 consecutive records on the wire, the
				// new array has 5 slots, the old two are copied in, and slots 2, 3 and 4 are
				// filled below.
				int n = (this.extraRules == null) ? 0 : this.extraRules.length;
				final StringEntries[] extraRules = new StringEntries[n + count];
				if (n != 0) {
					System.arraycopy(this.extraRules, 0, extraRules, 0, n);
				}
				// Every record but the last is followed by its successor's tag, which readTag
				// consumes; the tag after the last record is left for the outer loop's readTag.
				while (n < extraRules.length - 1) {
					extraRules[n] = StringEntries.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream
							.readBytes());
					codedInputStream.readTag();
					++n;
				}
				// The final entry is read without consuming a tag.
				extraRules[n] = StringEntries.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream
						.readBytes());
				// The field takes the new array only after every read succeeded; an IOException
				// midway leaves the old array in place.
				this.extraRules = extraRules;
				continue;
			}
			case 105: {
				this.lambda = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 112: {
				this.mode = codedInputStream.readInt32();
				continue;
			}
			case 122: {
				if (this.testOptions == null) {
					this.testOptions = new Config();
				}
				codedInputStream.readMessage(this.testOptions);
				continue;
			}
			// 136 = 17 << 3 | 0; the varint is read as a bool.
			case 136: {
				this.trimWhitespace = codedInputStream.readBool();
				continue;
			}
			case 146: {
				this.beginTag = codedInputStream.readString();
				continue;
			}
			case 154: {
				this.endTag = codedInputStream.readString();
				continue;
			}
			case 162: {
				this.singleTag = codedInputStream.readString();
				continue;
			}
			case 170: {
				this.insideTag = codedInputStream.readString();
				continue;
			}
			case 176: {
				this.minWordLength = codedInputStream.readInt32();
				continue;
			}
			case 184: {
				this.order = codedInputStream.readInt32();
				continue;
			}
			// 193 = 24 << 3 | 1: another fixed 64-bit double.
			case 193: {
				this.sigma = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			// 202 = 25 << 3 | 2: the bytes are parsed into a new NgramWeights that replaces any
			// earlier value, unlike inputFormat, which is merged into.
			case 202: {
				this.customRules = NgramWeights.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream
						.readBytes());
				continue;
			}
			case 208: {
				this.beamSize = codedInputStream.readInt32();
				continue;
			}
			// 218 = 27 << 3 | 2: the same appending scheme as extraRules, but each entry is a
			// fresh SamplingOptions filled through readMessage.
			case 218: {
				final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 218);
				int n = (this.featureTemplates == null) ? 0 : this.featureTemplates.length;
				final SamplingOptions[] featureTemplates = new SamplingOptions[n + count];
				if (n != 0) {
					System.arraycopy(this.featureTemplates, 0, featureTemplates, 0, n);
				}
				while (n < featureTemplates.length - 1) {
					codedInputStream.readMessage(featureTemplates[n] = new SamplingOptions());
					codedInputStream.readTag();
					++n;
				}
				codedInputStream.readMessage(featureTemplates[n] = new SamplingOptions());
				this.featureTemplates = featureTemplates;
				continue;
			}
			case 225: {
				this.kappa = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 233: {
				this.gamma = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			// 242 = 30 << 3 | 2: a later smoothing record replaces the earlier one whole.
			case 242: {
				this.smoothing = IntegerTable.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream
						.readBytes());
				continue;
			}
			case 249: {
				this.regularization = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 256: {
				this.maxVocabSize = codedInputStream.readInt32();
				continue;
			}
			case 264: {
				this.maxLength = codedInputStream.readInt32();
				continue;
			}
			case 273: {
				this.minValue = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 282: {
				this.separator = codedInputStream.readString();
				continue;
			}
			// 288 = 36 << 3 | 0: handled like modelType, accepting numbers 0 to 2.
			case 288: {
				final int position = codedInputStream.getPosition();
				final int value = codedInputStream.readInt32();
				switch (value) {
				case 0:
				case 1:
				case 2: {
					this.mergingRules = CompoundMergingRules.forNumber(value);
					continue;
				}
				default: {
					// unknown enum value: rewind and keep it as an unknown field
					codedInputStream.rewindToPosition(position);
					this.storeUnknownField(codedInputStream, tag);
					continue;
				}
				}
			}
			// 301 = 37 << 3 | 5: four little-endian bytes read as float bits.
			case 301: {
				this.ratio = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 304: {
				this.batchSize = codedInputStream.readInt32();
				continue;
			}
			case 312: {
				this.minFrequency = codedInputStream.readInt32();
				continue;
			}
			case 320: {
				this.maxFrequency = codedInputStream.readInt32();
				continue;
			}
			case 333: {
				this.dropout = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			// 338 = 42 << 3 | 2; merged into any existing optimizer.
			case 338: {
				if (this.optimizer == null) {
					this.optimizer = new OptimizerSpec();
				}
				codedInputStream.readMessage(this.optimizer);
				continue;
			}
			case 349: {
				this.gradientClip = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 352: {
				this.seed = codedInputStream.readInt32();
				continue;
			}
			case 365: {
				this.decay = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 369: {
				this.weight = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			// 378 = 47 << 3 | 2: strings are appended with the same counting and tag-skipping
			// pattern as extraRules.
			case 378: {
				final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 378);
				int n = (this.stopWords == null) ? 0 : this.stopWords.length;
				final String[] stopWords = new String[n + count];
				if (n != 0) {
					System.arraycopy(this.stopWords, 0, stopWords, 0, n);
				}
				// Example: with no stop words held and three consecutive records, slots 0 and 1
				// are read here, each followed by its successor's tag, and slot 2 is read after
				// the loop.
				while (n < stopWords.length - 1) {
					stopWords[n] = codedInputStream.readString();
					codedInputStream.readTag();
					++n;
				}
				stopWords[n] = codedInputStream.readString();
				this.stopWords = stopWords;
				continue;
			}
			case 386: {
				if (this.outputFormat == null) {
					this.outputFormat = new ParameterList();
				}
				codedInputStream.readMessage(this.outputFormat);
				continue;
			}
			case 397: {
				this.learningRate = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 405: {
				this.momentum = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 409: {
				this.delta = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 421: {
				this.scale = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 425: {
				this.epsilon = Double.longBitsToDouble(codedInputStream.readRawLittleEndian64());
				continue;
			}
			case 437: {
				this.threshold = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 440: {
				this.verbose = codedInputStream.readBool();
				continue;
			}
			case 448: {
				this.threads = codedInputStream.readInt32();
				continue;
			}
			case 461: {
				this.maxNorm = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 464: {
				this.iterations = codedInputStream.readInt32();
				continue;
			}
			// 474 = 59 << 3 | 2: a later lexicon replaces any earlier one.
			case 474: {
				this.lexicon = FloatTable.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream
						.readBytes());
				continue;
			}
			case 485: {
				this.bias = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			case 488: {
				this.epochs = codedInputStream.readInt32();
				continue;
			}
			case 496: {
				this.shuffle = codedInputStream.readBool();
				continue;
			}
			// 506 = 63 << 3 | 2; merged into any existing pruning object.
			case 506: {
				if (this.pruning == null) {
					this.pruning = new DetectorOptions();
				}
				codedInputStream.readMessage(this.pruning);
				continue;
			}
			case 512: {
				this.debug = codedInputStream.readBool();
				continue;
			}
			case 520: {
				this.tagFormat = codedInputStream.readInt32();
				continue;
			}
			// 533 = 66 << 3 | 5, the highest field number handled.
			case 533: {
				this.margin = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
				continue;
			}
			// Any other tag lands here, including a known field number arriving with another wire
			// type, such as field 5 sent as a varint (tag 40).
			default: {
				// storeUnknownField keeps the record and returns true; it returns false on an
				// end-group tag, which ends this message.
				if (super.storeUnknownField(codedInputStream, tag)) {
					continue;
				}
				return this;
			}
			}
		} while (true);
	}

	/**
	 * Public clone with a covariant return type; deepCopy does all the copying.
	 */
	@Override
	public final ModelConfig clone() {
		return this.deepCopy();
	}
}
