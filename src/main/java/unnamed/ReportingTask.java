package unnamed;

import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.framework.core.TaskListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A background task that tells its listeners when it starts, progresses and ends. doInBackground
 * returns whether it succeeded; getResult is what the listeners receive at the end.
 */
public abstract class ReportingTask extends AsyncTask<Object, Integer, Object> {
  public final List<TaskListener> taskListeners = new ArrayList<>();

  protected abstract Object getResult();

  @Override
  protected void onPreExecute() {
    for (TaskListener listener : taskListeners) {
      listener.onTaskStart();
    }
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    for (TaskListener listener : taskListeners) {
      listener.onTaskProgress(values[0]);
    }
  }

  @Override
  protected void onPostExecute(Object success) {
    boolean succeeded = Boolean.TRUE.equals(success);
    Object result = getResult();
    for (TaskListener listener : taskListeners) {
      listener.onTaskFinished(succeeded, result);
    }
  }
}
