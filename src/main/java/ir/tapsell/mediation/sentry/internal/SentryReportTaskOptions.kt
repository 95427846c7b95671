/*
 * Describes how the Sentry report task is scheduled as periodic work: which task class runs, under
 * which id, how often, and with what network and retry limits. Only the repeat interval comes from
 * the constructor.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.task.Task
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.sentry.tasks.SentryReportTask
import kotlin.reflect.KClass

internal class SentryReportTaskOptions(
    val interval: Time
) : PeriodicTaskOptions() {
    override fun task(): KClass<out Task> {
        return SentryReportTask::class
    }

    override fun taskId(): String {
        return "tapsell_sentry_report"
    }

    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
        // KEEP leaves already enqueued periodic work with this id in place, so scheduling again
        // does not reset its timing.
        return ExistingPeriodicWorkPolicy.KEEP
    }

    override fun networkType(): NetworkType {
        return NetworkType.CONNECTED
    }

    override fun repeatInterval(): Time {
        return interval
    }

    override fun flexibilityTime(): Time {
        return days(1L)
    }

    override fun maxAttemptsCount(): Int {
        return 3
    }
}
