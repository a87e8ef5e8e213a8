package com.google.android.apps.inputmethod.ime.legacy;
