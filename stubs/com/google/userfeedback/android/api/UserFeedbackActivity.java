// Stand-in for the user feedback library's screen (not served): a description box with Send, which uploads the report gathered last with it, and Cancel, which sends nothing.
package com.google.userfeedback.android.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.FeedbackReport;
import unnamed.FeedbackUploadTask;

public class UserFeedbackActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FeedbackUploadTask upload = (FeedbackUploadTask) FeedbackReport.current.uploadTask;
    EditText description = new EditText(this);
    description.setId(android.R.id.edit);
    description.setHint("Describe the problem");
    Button send = new Button(this);
    send.setId(android.R.id.button1);
    send.setText("Send");
    send.setOnClickListener(v -> {
      String text = description.getText().toString();
      new Thread(() -> upload.send(text)).start();
      finish();
    });
    Button cancel = new Button(this);
    cancel.setId(android.R.id.button2);
    cancel.setText("Cancel");
    cancel.setOnClickListener(v -> finish());
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(description);
    layout.addView(send);
    layout.addView(cancel);
    setContentView(layout);
  }
}
