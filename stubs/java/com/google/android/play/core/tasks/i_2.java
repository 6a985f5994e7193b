package com.google.android.play.core.tasks;

/* Stand-in for the Play Core library's task: a task that nothing completes here. */
public class i_2 {
}
