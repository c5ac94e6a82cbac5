/*
 * Tests the DAOs against the database configured by JobRunnerConfig, inside one Spring test
 * transaction per test method. Small helpers persist entities through the DAOs and return them.
 * assertCrud runs one generic write-and-read-back sequence, and january builds fixed instants for
 * the report test.
 */
package com.vu.au.jobrunner.dao;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.vu.au.helpers.db.GenericDao;
import com.vu.au.helpers.exceptions.InvalidDaoOperation;
import com.vu.au.jobrunner.config.JobRunnerConfig;
import com.vu.au.models.jobrunner.CallbackType;
import com.vu.au.models.jobrunner.Job;
import com.vu.au.models.jobrunner.JobHistory;
import com.vu.au.models.jobrunner.JobStatus;
import com.vu.au.models.jobrunner.JobTimeReportView;
import com.vu.au.models.jobrunner.JobType;
import com.vu.au.models.jobrunner.LogChecksum;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Each test writes rows with names of its own and rolls them back, so other rows do not matter.
@SpringJUnitConfig(JobRunnerConfig.class)
@Transactional
class DaoTest {

    @Autowired
    private JobDao jobDao;
    @Autowired
    private JobStatusDao jobStatusDao;
    @Autowired
    private JobTypeDao jobTypeDao;
    @Autowired
    private CallbackTypeDao callbackTypeDao;
    @Autowired
    private JobHistoryDao jobHistoryDao;
    @Autowired
    private LogChecksumDao logChecksumDao;
    @Autowired
    private JobTimeReportViewDao jobTimeReportViewDao;
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * JUnit Jupiter builds a new instance for each test method by default, so each test gets a new
     * UUID.
     */
    private final String name = UUID.randomUUID().toString();

    @Test
    void nextByPriorityGivesNewJobsLowestPriorityFirst() {
        // The jobs are made out of priority order. Only the two New ones come back, priority 1
        // before 3, while priority 0 under another status and priority 2 with no status are left
        // out.
        JobStatus statusNew = status("New");
        Job second = job(statusNew, 3);
        Job first = job(statusNew, 1);
        List<Job> mine = List.of(first, second, job(status(name), 0), job(null, 2));

        assertEquals(List.of(first, second), jobDao.getNextByPriority().stream().filter(mine::contains)
            .collect(Collectors.toList()));
    }

    @Test
    void jobsByStatusFollowTheListOrder() {
        Job a = job(status(name + "a"), 1);
        Job b = job(status(name + "b"), 1);

        // Results follow the name list, and a repeated name returns its job again: b, a, a. An
        // empty list gives an empty result rather than an error.
        assertEquals(List.of(b, a, a), jobDao.getJobsByStatus(List.of(name + "b", name + "a", name + "a")));
        assertEquals(List.of(), jobDao.getJobsByStatus(List.of()));
    }

    @Test
    void listFiltersOnCallbackType() {
        Job withCallback = job(null, 1);
        // The callback type is set after create. The job is still managed, so JPA's default auto
        // flush writes the change before the list query runs.
        withCallback.setCallbackType(callbackType(name));
        job(null, 1).setCallbackType(callbackType(name + "other"));
        job(null, 1);

        assertEquals(List.of(withCallback), jobDao.list(ImmutableListMultimap.of("callbackType", name)));
    }

    @Test
    void lookupsByNameGiveTheRowOrNull() {
        JobStatus jobStatus = status(name);
        assertEquals(jobStatus, jobStatusDao.getByStatus(name));
        // A lookup of a missing name returns null instead of throwing.
        assertNull(jobStatusDao.getByStatus(name + "missing"));

        JobType jobType = jobType(name);
        assertEquals(jobType, jobTypeDao.getByType(name));
        assertNull(jobTypeDao.getByType(name + "missing"));
        assertTrue(jobTypeDao.listAll().contains(jobType));

        CallbackType callbackType = callbackType(name);
        assertEquals(callbackType, callbackTypeDao.getByType(name));
        assertNull(callbackTypeDao.getByType(name + "missing"));
        assertTrue(callbackTypeDao.listAll().contains(callbackType));
    }

    @Test
    void jobHistoryIsCreatedReadUpdatedListedAndDeleted() {
        JobHistory jobHistory = new JobHistory();
        jobHistory.setJob(job(null, 1));
        jobHistory.setJobStatus(status(name));
        JobStatus running = status(name + "running");

        assertCrud(jobHistoryDao, jobHistory, JobHistory::getId, h -> h.setJobStatus(running),
            h -> h.getJobStatus().getStatus(), name + "running");
    }

    @Test
    void logChecksumIsCreatedReadUpdatedListedAndDeleted() {
        LogChecksum logChecksum = new LogChecksum();
        logChecksum.setChecksum(name);

        assertCrud(logChecksumDao, logChecksum, LogChecksum::getId, c -> c.setChecksum(name + "changed"),
            LogChecksum::getChecksum, name + "changed");
    }

    @Test
    void reportGivesDurationsPerJobTypeAndBrokerAndRefusesReadAndWrites() throws Exception {
        JobType jobType = jobType(name);
        for (int minutes = 1; minutes <= 3; minutes++) {
            // Three broker-a jobs on day 10 last 60, 120 and 180 seconds, that is 1, 2 and 3
            // minutes.
            finishedJob(jobType, "broker-a", 10, minutes * 60);
        }
        // This 90-second job is created and started exactly at the upper bound january(31); the
        // day 33 job lies past the range.
        finishedJob(jobType, "broker-b", 31, 90);
        finishedJob(jobType, "broker-b", 33, 600);
        finishedJob(jobType, "broker-a", 15, 60).setDateFinished(null);
        // Pushes the pending inserts and the dateFinished change to the database before the report
        // reads the view.
        entityManager.flush();

        List<?> report = jobTimeReportViewDao.getList(january(1), january(31)).stream()
            .filter(row -> name.equals(row.getJobType())).map(row -> List.of(row.getBroker(), row.getMinDuration(),
                row.getMaxDuration(), row.getAverageDuration(), row.getCount(), row.getAverage100(), row.getAverage90(),
                row.getAverage75(), row.getAverage50())).collect(Collectors.toList());

        // broker-a counts only its three finished jobs (min 1, max 3, average 2), and the day 15
        // job is left out for lack of a finish time. broker-b counts only the 1.5-minute job on
        // the bound, so every figure is 1.5.
        assertEquals(List.of(List.of("broker-a", 1.0, 3.0, 2.0, 3L, 3.0, 2.0, 2.0, 1.0),
            List.of("broker-b", 1.5, 1.5, 1.5, 1L, 1.5, 1.5, 1.5, 1.5)), report);

        JobTimeReportView row = new JobTimeReportView();
        // Read throws here too, although the other DAOs read by key.
        assertThrows(InvalidDaoOperation.class, () -> jobTimeReportViewDao.read(1));
        assertThrows(InvalidDaoOperation.class, () -> jobTimeReportViewDao.create(row));
        assertThrows(InvalidDaoOperation.class, () -> jobTimeReportViewDao.update(row));
        assertThrows(InvalidDaoOperation.class, () -> jobTimeReportViewDao.delete(row));
    }

    // Each step is flushed and read back from the database; update and delete get a detached entity.
    private <T> void assertCrud(GenericDao<T, Integer> dao, T entity, Function<T, Integer> id, Consumer<T> change,
                                Function<T, Object> changed, Object expected) {
        dao.create(entity);
        // The key is taken right after create and used later, because the first clear detaches the
        // entity object itself.
        Integer key = id.apply(entity);
        flushAndClear();
        change.accept(entity);
        // The entity is detached here, so update must merge it; the managed copy that update
        // returns is not kept.
        dao.update(entity);
        flushAndClear();
        assertEquals(expected, changed.apply(dao.read(key)));
        // Matches by key because entities read after a clear are new objects, and these entities
        // keep Object's identity equals.
        assertTrue(dao.list(ArrayListMultimap.create()).stream().anyMatch(row -> key.equals(id.apply(row))));

        dao.delete(entity);
        flushAndClear();
        // After the clear, read must ask the database, so null shows the row is gone.
        assertNull(dao.read(key));
    }

    /**
     * flush sends the pending SQL inside the test transaction, and clear detaches every entity so
     * later reads go to the database.
     */
    private void flushAndClear() {
        entityManager.flush();
        entityManager.clear();
    }

    /**
     * Creation and start share one instant and the finish comes seconds later: day 10 with 120
     * seconds lasts two minutes. The 1000L keeps the product a long.
     */
    private Job finishedJob(JobType jobType, String broker, int createdDay, int seconds) {
        Job job = new Job();
        job.setJobType(jobType);
        job.setBroker(broker);
        job.setDateCreated(january(createdDay));
        job.setDateStarted(january(createdDay));
        job.setDateFinished(new Date(january(createdDay).getTime() + seconds * 1000L));
        return jobDao.create(job);
    }

    private Job job(JobStatus jobStatus, Integer priority) {
        Job job = new Job();
        job.setJobStatus(jobStatus);
        job.setPriority(priority);
        return jobDao.create(job);
    }

    private JobStatus status(String status) {
        JobStatus jobStatus = new JobStatus();
        jobStatus.setStatus(status);
        return jobStatusDao.create(jobStatus);
    }

    private JobType jobType(String type) {
        JobType jobType = new JobType();
        jobType.setType(type);
        return jobTypeDao.create(jobType);
    }

    private CallbackType callbackType(String type) {
        CallbackType callbackType = new CallbackType();
        callbackType.setType(type);
        return callbackTypeDao.create(callbackType);
    }

    // Half a second past midnight, so a bound's milliseconds count; day 32 is the first of February 2001.
    private static Date january(int day) {
        // Adds day - 1 days to the first day in the system time zone, so day 33 runs past January.
        return Date.from(LocalDateTime.of(2001, 1, 1, 0, 0, 0, 500_000_000).plusDays(day - 1).atZone(ZoneId.systemDefault()).toInstant());
    }
}
