/*
 * Declares the contract for an HMM input engine, split into four groups: feeding input, building
 * and choosing candidates, editing segments, and inspecting results. Input goes in as lattice
 * edges, appended scored inputs, touch data, or native pointers, each tied to a Range. Candidate
 * lists are filled for a range and then read by index. Segments, tokens and input units come back
 * as long handles, which are passed back into the getters.
 */
package com.google.android.apps.inputmethod.libs.hmm;

import unnamed.HmmCandidateType;
import unnamed.TokenSourceType;
import unnamed.SeparatorType;
import unnamed.FakeKeyboardLayout;
import unnamed.TouchData;

/**
 * Interface to access the features of an HMM Engine.
 */
public interface HmmEngineInterface {
  /**
   * Sentinel vertex of -1, which lies outside 0 to MAX_END_VERTEX; as an interface field it is
   * implicitly public static final.
   */
  int INVALID_VERTEX = -1;
  // The max end vertex of an edge in HMM lattice should be within the range of a signed
  // 16b int.
  int MAX_END_VERTEX = Short.MAX_VALUE;

  int getTokenCandidateCount();

  Range getTokenCandidateRange(int index);

  String getTokenCandidateString(int index);

  int getPredictionCandidateCount();

  String getPredictionCandidateString(int index);

  int getCandidateCount();

  Range getCandidateRange(int index);

  String getCandidateString(int index);

  HmmCandidateType getCandidateType(int index);

  long getCandidateToken(int candidateIndex, int tokenIndex);

  int getCandidateTokenCount(int index);

  boolean isCandidateDuplicated(int index);

  boolean isCandidateFromSingleDataSource(int index);

  int getCandidatePrimaryDataSource(int index);

  int getHighlightedCandidate();

  Range getDecodingRange();

  Range getConvertedSegmentsRange();

  void resetUserId(String userid);

  void reset();

  void refreshData();

  boolean setKeyboardLayout(FakeKeyboardLayout layout);

  /**
   * The edge spans start_vertex to end_vertex, and end_vertex is capped at MAX_END_VERTEX, which
   * is 32767, so vertex values fit in a short.
   */
  int addInputEdge(int start_vertex, int end_vertex, ScoredInput input, TokenSourceType type);

  /**
   * A single TokenSourceType applies to every element of the input array, so inputs from different
   * sources need separate calls.
   */
  int append(ScoredInput[] input, TokenSourceType type);

  Range bulkInputTouchData(TouchData touches, Range range);

  /**
   * The touch events arrive as a raw native address held in a long, not as a Java object.
   */
  Range bulkInputWithNativePointer(long touch_event_vector_native_pointer, Range range);

  Range bulkInputWithHandwritingLatticeNativePointer(long handwriting_lattice_native_pointer,
      Range range, int[] phases);

  String dumpSourceTokenSequenceVectorPointer(long fst_state_vector_native_pointer);

  boolean fillCandidateList(Range range);

  boolean fillTokenCandidateList(Range range);

  boolean fillPredictionCandidateList();

  boolean selectCandidate(int rank);

  int selectTokens(long[] tokens);

  boolean highlightCandidate(int rank);

  boolean unconvertSegments(Range range);

  boolean selectRange(Range range);

  boolean selectTokenCandidate(int rank);

  boolean delete(Range range);

  boolean deleteCandidate(int rank);

  boolean unselectTokens(Range range);

  /**
   * Segments are addressed by position here, but the handle returned is a long that the other
   * segment getters take instead of the index.
   */
  long getSegment(int index);

  int getSegmentCount();

  int getSegmentTokenCount(long segment);

  long getSegmentToken(long token, int index);

  Range getSegmentRange(long segment);

  boolean isSegmentConverted(long segment);

  String getSegmentConvertedString(long segment);

  boolean isSegmentConvertible(long segment);

  /*
   * Returns true if the segment contains only one token which is fully matched,
   * and is not being targeted for segment conversion.
   */
  boolean isSegmentTokenFullyMatched(long segment);

  boolean isSegmentTargeted(long segment);

  /**
   * Tokens are broken down further into input units, selected by rank, whose long handles feed the
   * input unit getters below.
   */
  long getTokenInputUnit(long token, int rank);

  int getTokenInputUnitCount(long token);

  String getInputUnitString(long input_unit);

  boolean isInputUnitEmpty(long input_unit);

  boolean isInputUnitConfident(long input_unit);

  String getInputUnitConfidentString(long input_unit);

  String getTokenNormalizedString(long token);

  String getTokenConfidentString(long token);

  String getTokenString(long token);

  boolean isTokenSelected(long token);

  boolean isTokenConfident(long token);

  int getTokenCategory(long token);

  int getTokenLanguage(long token);

  TokenSourceType getTokenInputType(long token);

  Range getTokenRange(long token);

  SeparatorType getSeparator(int index);

  boolean setSeparator(int index, SeparatorType separator);

  Range getInputUnitRange(long convertible_item);

  int getDataSourceIndex(String dataSource);

  void close();
}
