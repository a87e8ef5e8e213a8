package unnamed;

/**
 * Rich content (an image, a sticker) that a keyboard commits to the editor.
 */
public class ContentCommitInfo {
}
