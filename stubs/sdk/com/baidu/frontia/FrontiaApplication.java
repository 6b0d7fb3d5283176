package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia SDK's Application base class (push and cloud services, not served).
 * The apps only call onCreate(), so this is a plain Application.
 */
public class FrontiaApplication extends Application {
}
