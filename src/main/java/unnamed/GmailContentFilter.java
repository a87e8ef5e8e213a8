package unnamed;

import android.accounts.Account;

import com.google.android.apps.inputmethod.libs.delight4.icing.IcingAppSpecificFilterFactory;
import com.google.android.apps.inputmethod.libs.delight4.icing.IcingImeUpdate;

/**
 * The mail app's content filter: of a message body only the text the user wrote is kept, the
 * quoted or forwarded message below it is cut off.
 */
public class GmailContentFilter implements IcingAppSpecificFilterFactory.AppSpecificFilter {

  @Override
  public String filterContent(String content) {
    if (content == null) {
      return null;
    }
    StringBuilder kept = new StringBuilder();
    for (String line : content.split("\n", -1)) {
      String trimmed = line.trim();
      // A reply quotes from its "On ... wrote:" line, a forward from its header line.
      if ((trimmed.startsWith("On ") && trimmed.endsWith("wrote:"))
          || trimmed.startsWith("---------- Forwarded message")) {
        break;
      }
      if (!trimmed.startsWith(">")) {
        kept.append(line).append('\n');
      }
    }
    return kept.toString().trim();
  }

  /** Only updates from a Google account hold mail. */
  @Override
  public boolean processUpdate(IcingImeUpdate icingImeUpdate) {
    Account account = icingImeUpdate.account;
    return account != null && "com.google".equals(account.type);
  }
}
