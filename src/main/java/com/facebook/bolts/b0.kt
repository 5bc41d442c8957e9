package com.facebook.bolts

import androidx.annotation.VisibleForTesting

/**
 * Wraps a Task and, when collected before the task was cleared, reports the task's error to the
 * unobserved exception handler.
 */
internal class b0(task: Task<*>?) {
    private var task: Task<*>?

    fun a() {
        task = null
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun finalize() {
        task?.let { task ->
            val handler = Task.getUnobservedExceptionHandler()
            handler?.unobservedException(
                task,
                UnobservedTaskException(task.error))
        }
    }

    init {
        this.task = task
    }
}
