/*
 * Read-only Spring repository that turns job time report rows between two dates into statistics
 * per job type and broker. getList runs a JPQL query returning job type, broker and duration in
 * seconds times 100, ordered so each pair's rows arrive together with rising durations.
 * processResult walks those rows once: createNewTimeReportView creates a report for the first row
 * of each pair. For later rows of the pair, updateNewTimeReportView refreshes that report with the
 * running count, total, min, max and rank-indexed durations. Reading a single record by id is
 * refused.
 */
package com.vu.au.jobrunner.dao.impl;

import com.vu.au.helpers.db.GenericReadOnlyDaoImpl;
import com.vu.au.helpers.exceptions.InvalidDaoOperation;
import com.vu.au.helpers.exceptions.ServiceException;
import com.vu.au.helpers.logging.Log;
import com.vu.au.jobrunner.dao.JobTimeReportViewDao;
import com.vu.au.models.jobrunner.JobTimeReportView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository("jobTimeReportViewDao")
public class JobTimeReportViewDaoImpl extends GenericReadOnlyDaoImpl<JobTimeReportView, Integer>
    implements JobTimeReportViewDao {

    /**
     * Positions of the selected columns in each Object[] row returned by the query in getList.
     */
    private static final Integer JOB_TYPE = 0;
    private static final Integer BROKER = 1;
    private static final Integer DURATION = 2;
    private static final Integer COUNT = 3;

    @Log
    private static Logger log;

    /**
     * Always logs and throws InvalidDaoOperation; report data is only reachable through getList.
     */
    @Override
    public JobTimeReportView read(Integer id) {
        log.error("Read method is not available for ExecutionTimeReportViewDaoImpl.");
        throw new InvalidDaoOperation("Read method is not available for ExecutionTimeReportViewDaoImpl.");
    }


    public List<JobTimeReportView> getList(Date dateFrom, Date dateTo) throws ServiceException {

        log.info(String.format("The date from is %s and date to is %s", dateFrom, dateTo));

        StringBuffer query = new StringBuffer("SELECT ");

        query.append("tr.jobType, ");
        query.append("tr.broker, ");
        // Converts the interval to seconds and multiplies by 100; processResult divides by 100 and
        // then by 60 to get minutes, so 90 seconds comes back as 9000 and becomes 1.5.
        query.append("EXTRACT(EPOCH FROM (tr.duration)) * 100 AS duration ");

        query.append("FROM JobTimeReportView tr ");
        // BETWEEN includes both bounds.
        query.append("WHERE tr.dateCreated BETWEEN :dateFrom ");
        query.append(" AND :dateTo ");

        // Rows of one job type and broker with an equal duration collapse into one row, so the
        // counts built later count distinct durations.
        query.append("GROUP BY tr.jobType, tr.broker, tr.duration ");
        // processResult depends on this order: a pair's rows arrive together and in ascending
        // duration, so its running values reset at the right point and the rank-keyed durations
        // are sorted.
        query.append("ORDER BY tr.jobType, tr.broker, duration");

        log.info(String.format("Query: %s", query.toString()));

        // Each row is positional in the order of the select list and is read through the index
        // constants.
        List<Object[]> results = this.getEntityManager().createQuery(query.toString())
            .setParameter("dateFrom", dateFrom).setParameter("dateTo", dateTo).getResultList();

        log.info(String.format("Query successfully runned, result %s registers", results.size()));

        Map<String, JobTimeReportView> mapTimeReports = processResult(results);

        log.info(String.format("Successfully JobTimeReportView created, result: %s", mapTimeReports.values()));

        // Values come out in the TreeMap's order of the concatenated jobType+broker key.
        List<JobTimeReportView> list = new ArrayList<>();
        list.addAll(mapTimeReports.values());

        return  list;
    }

    private Map<String, JobTimeReportView> processResult(List<Object[]> results) {
        JobTimeReportView trv;
        Map<String, JobTimeReportView> mapTimeReports = new TreeMap<>();
        // Durations of the current pair keyed by 1-based rank; because rows arrive sorted, rank k
        // holds the k-th smallest duration.
        Map<Long, Double> mapOfDurations = new TreeMap<>();

        DecimalFormat df = new DecimalFormat("#.00");
        Double max = 0.0;
        Double min = 0.0;
        Double totalDuration = 0.0;
        Double duration = 0.0;
        // These running values belong to the pair currently being read and are reset only when a
        // new pair key first appears.
        Long amount = 1L;

        String jobType = "";
        String broker = "";
        Double rawDuration = 0.0;

        for (Object[] result : results) {

            jobType = (String) result[JOB_TYPE];
            broker = (String) result[BROKER];
            rawDuration = new Double(result[DURATION].toString());
            // Undoes the factor of 100 to get seconds, then converts to minutes; the next line
            // rounds to two decimals.
            rawDuration = (rawDuration / 100) / 60;
            duration = Double.parseDouble(df.format(rawDuration));

            // A later row of a known pair raises the count, adds to the total, widens max and min,
            // and records the duration at its rank.
            if (mapTimeReports.containsKey(jobType + broker)) {
                amount++;
                totalDuration = totalDuration + duration;
                max = (duration > max) ? duration : max;
                min = (duration < min) ? duration : min;

                mapOfDurations.put(amount, duration);

                trv = updateNewTimeReportView(mapTimeReports, mapOfDurations, jobType, broker, max, min, amount,
                    totalDuration);

                mapTimeReports.replace(jobType + broker, trv);
            } else {
                // The first row of a pair starts a fresh rank map and sets min, max and total to
                // this one duration.
                mapOfDurations = new TreeMap<>();

                max = min = totalDuration = duration;
                amount = 1L;

                mapOfDurations.put(amount, duration);

                // Only min is passed; for a single row it equals the one duration that fills every
                // statistic.
                trv = createNewTimeReportView(result, min);
                mapTimeReports.put(jobType + broker,trv);
            }
        }

        return mapTimeReports;
    }

    private JobTimeReportView updateNewTimeReportView(Map<String, JobTimeReportView> map, Map<Long, Double> mapOfDurations,
                                                      String jobType, String broker, Double max, Double min, Long amount,
                                                      Double totalDuration) {
        JobTimeReportView timeReportView;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        // Mutates the object already stored in the map, so the caller's replace puts back the same
        // instance.
        timeReportView = map.get(jobType + broker);
        timeReportView.setMaxDuration(max);
        timeReportView.setMinDuration(min);

        // Mean over every row seen so far, rounded to two decimals; a total of 6.0 over 4 rows
        // gives 1.5.
        Double average = totalDuration / amount;
        timeReportView.setAverageDuration(Double.parseDouble(decimalFormat.format(average)));
        timeReportView.setCount(amount);

        // Percentile picks read the rank map at floor(amount times fraction): with 10 rows, 100
        // takes rank 10, 90 takes rank 9, 75 takes rank 7 and 50 takes rank 5. Here amount is at
        // least 2, so the lowest rank asked for is 1.
        timeReportView.setAverage100(mapOfDurations.get(amount));
        timeReportView.setAverage90(mapOfDurations.get(new Double(amount * 0.90).longValue()));
        timeReportView.setAverage75(mapOfDurations.get(new Double(amount * 0.75).longValue()));
        timeReportView.setAverage50(mapOfDurations.get(new Double(amount * 0.50).longValue()));

        return timeReportView;
    }

    /**
     * Builds the first report for a pair with count 1 and every duration statistic set to the
     * single duration; job type and broker come from the raw row.
     */
    private JobTimeReportView createNewTimeReportView(Object[] result, Double min) {
        JobTimeReportView timeReportView;
        timeReportView = new JobTimeReportView();
        timeReportView.setMaxDuration(min);
        timeReportView.setMinDuration(min);
        timeReportView.setAverageDuration(min);
        timeReportView.setCount(1L);

        timeReportView.setAverage100(min);
        timeReportView.setAverage90(min);
        timeReportView.setAverage75(min);
        timeReportView.setAverage50(min);

        timeReportView.setJobType((String) result[JOB_TYPE]);
        timeReportView.setBroker((String) result[BROKER]);

        return timeReportView;
    }

}
