/*
 * Runs against the database configured by JobRunnerConfig with no surrounding transaction to roll
 * back, so the jobs, types and statuses it writes stay after it ends. Only its job history and log
 * checksum rows are deleted again. Each call's result goes out as one labelled line, built by
 * print and describe.
 */
package com.vu.au.jobrunner;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.vu.au.jobrunner.config.JobRunnerConfig;
import com.vu.au.jobrunner.dao.CallbackTypeDao;
import com.vu.au.jobrunner.dao.JobDao;
import com.vu.au.jobrunner.dao.JobHistoryDao;
import com.vu.au.jobrunner.dao.JobStatusDao;
import com.vu.au.jobrunner.dao.JobTimeReportViewDao;
import com.vu.au.jobrunner.dao.JobTypeDao;
import com.vu.au.jobrunner.dao.LogChecksumDao;
import com.vu.au.models.jobrunner.CallbackType;
import com.vu.au.models.jobrunner.Job;
import com.vu.au.models.jobrunner.JobHistory;
import com.vu.au.models.jobrunner.JobStatus;
import com.vu.au.models.jobrunner.JobTimeReportView;
import com.vu.au.models.jobrunner.JobType;
import com.vu.au.models.jobrunner.LogChecksum;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

// Creates a job type, a callback type, two statuses and five jobs, then prints what each DAO gives.
public class Example {

    public static void main(String[] args) throws Exception {
        // Closing the context on exit shuts down the entity manager factory and the other beans.
        try (AnnotationConfigApplicationContext context =
                 new AnnotationConfigApplicationContext(JobRunnerConfig.class)) {
            JobDao jobDao = context.getBean(JobDao.class);
            JobStatusDao jobStatusDao = context.getBean(JobStatusDao.class);
            JobTypeDao jobTypeDao = context.getBean(JobTypeDao.class);
            CallbackTypeDao callbackTypeDao = context.getBean(CallbackTypeDao.class);
            // A suffix from the current time in milliseconds keeps type and checksum names
            // different between runs.
            String run = "-" + System.currentTimeMillis();

            JobType jobType = new JobType();
            jobType.setType("import" + run);
            jobTypeDao.create(jobType);
            CallbackType callbackType = new CallbackType();
            callbackType.setType("email" + run);
            callbackTypeDao.create(callbackType);
            JobStatus statusNew = new JobStatus();
            // Status names carry no suffix, so each run adds another New row and another Done row.
            statusNew.setStatus("New");
            jobStatusDao.create(statusNew);
            JobStatus statusDone = new JobStatus();
            statusDone.setStatus("Done");
            jobStatusDao.create(statusDone);

            // Three jobs that ran 1, 2 and 3 minutes, and two waiting with priorities 5 and 4.
            Date from = new Date();
            // The same value serves as the priority and as the minutes before from at which the
            // job started. Values up to 3 get Done and finish at from, and only 1 gets the
            // callback type.
            for (int minutes : new int[] {1, 2, 3, 5, 4}) {
                Job job = new Job();
                job.setJobType(jobType);
                job.setBroker("broker-1");
                job.setPriority(minutes);
                job.setJobStatus(minutes <= 3 ? statusDone : statusNew);
                job.setCallbackType(minutes == 1 ? callbackType : null);
                job.setDateStarted(new Date(from.getTime() - minutes * 60_000));
                job.setDateFinished(minutes <= 3 ? from : null);
                jobDao.create(job);
            }

            // DaoTest expects jobs with a New status in ascending priority, so this run's priority
            // 4 job comes before its priority 5 one.
            print("getNextByPriority", describe(jobDao.getNextByPriority()));
            // Done jobs come before New ones, following the order of the name list, as DaoTest
            // checks.
            print("getJobsByStatus(Done, New)", describe(jobDao.getJobsByStatus(List.of("Done", "New"))));
            // Only the job given the callback type matches its name.
            print("list(callbackType)", describe(jobDao.list(ImmutableListMultimap.of("callbackType",
                callbackType.getType()))));
            print("getByStatus(New)", jobStatusDao.getByStatus("New").getStatus());
            print("job type getByType, listAll", jobTypeDao.getByType(jobType.getType()).getType() + ", "
                + jobTypeDao.listAll().size() + " types");
            print("callback type getByType, listAll", callbackTypeDao.getByType(callbackType.getType()).getType()
                + ", " + callbackTypeDao.listAll().size() + " types");

            // A job history row is created, updated, read, listed and deleted; a log checksum is not updated.
            JobHistoryDao jobHistoryDao = context.getBean(JobHistoryDao.class);
            JobHistory jobHistory = new JobHistory();
            // The loop has just created two New jobs, so get(0) finds one; the history row
            // attaches to the first in priority order.
            jobHistory.setJob(jobDao.getNextByPriority().get(0));
            jobHistory.setJobStatus(statusNew);
            jobHistoryDao.create(jobHistory);
            jobHistory.setJobStatus(statusDone);
            // update merges the new status, and jobHistory keeps the id set at create, which read
            // then uses.
            jobHistoryDao.update(jobHistory);
            print("job history", jobHistoryDao.read(jobHistory.getId()).getJobStatus().getStatus() + ", "
                + jobHistoryDao.list(ArrayListMultimap.create()).size() + " rows");
            jobHistoryDao.delete(jobHistory);

            LogChecksumDao logChecksumDao = context.getBean(LogChecksumDao.class);
            LogChecksum logChecksum = new LogChecksum();
            logChecksum.setChecksum("checksum" + run);
            logChecksumDao.create(logChecksum);
            print("log checksum", logChecksumDao.read(logChecksum.getId()).getChecksum() + ", "
                + logChecksumDao.list(ArrayListMultimap.create()).size() + " rows");
            logChecksumDao.delete(logChecksum);

            // The window runs one minute from from. Each job's default dateCreated was set after
            // from, so it lies inside the window if the loop takes less than a minute.
            Date to = new Date(from.getTime() + 60_000);
            for (JobTimeReportView row : context.getBean(JobTimeReportViewDao.class).getList(from, to)) {
                print("getList " + row.getJobType() + " " + row.getBroker(), String.format(
                    "min %s max %s average %s count %s, average100/90/75/50 %s %s %s %s", row.getMinDuration(),
                    row.getMaxDuration(), row.getAverageDuration(), row.getCount(), row.getAverage100(),
                    row.getAverage90(), row.getAverage75(), row.getAverage50()));
            }
        }
    }

    /**
     * Reads each job's status name, so a job without a status would throw NullPointerException;
     * every job created here has one.
     */
    private static String describe(List<Job> jobs) {
        return jobs.stream().map(job -> job.getId() + " " + job.getJobStatus().getStatus() + " priority "
            + job.getPriority()).collect(Collectors.joining(", "));
    }

    /**
     * The first parameter is the label printed before the colon.
     */
    private static void print(String job, Object result) {
        System.out.println(job + ": " + result);
    }
}
