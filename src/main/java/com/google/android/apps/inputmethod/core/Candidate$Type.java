package com.google.android.apps.inputmethod.core;
