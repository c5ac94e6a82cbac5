/*
 * Read-only mapping of the report view: the persistent fields come from the view's columns, while
 * the transient statistics are set afterwards for each job type and broker. DaoTest shows its DAO
 * refusing read as well as every write.
 */
package com.vu.au.models.jobrunner;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

// A row of the view job_time_report_view; JobTimeReportViewDaoImpl fills the statistics, in minutes.
@Entity
public class JobTimeReportView {

    /**
     * No generator: the view supplies the key, and the DAO refuses inserts.
     */
    @Id
    private Integer id;

    /**
     * Plain text here, not the JobType entity that Job links to.
     */
    private String jobType;

    private String broker;

    // The interval date_finished - date_started.
    private String duration;

    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCreated;

    /**
     * Transient fields are not mapped to view columns, so they stay null until set after the
     * query.
     */
    @Transient
    private Double maxDuration;

    @Transient
    private Double minDuration;

    @Transient
    private Double averageDuration;

    /**
     * Number of rows behind the statistics; DaoTest expects 3 for three finished jobs of one type
     * and broker.
     */
    @Transient
    private Long count;

    /**
     * DaoTest expects 3.0, 2.0, 2.0 and 1.0 from average100, 90, 75 and 50 for durations of 1, 2
     * and 3 minutes.
     */
    @Transient
    private Double average100;

    @Transient
    private Double average90;

    @Transient
    private Double average75;

    @Transient
    private Double average50;

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public Double getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(Double maxDuration) {
        this.maxDuration = maxDuration;
    }

    public Double getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(Double minDuration) {
        this.minDuration = minDuration;
    }

    public Double getAverageDuration() {
        return averageDuration;
    }

    public void setAverageDuration(Double averageDuration) {
        this.averageDuration = averageDuration;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Double getAverage100() {
        return average100;
    }

    public void setAverage100(Double average100) {
        this.average100 = average100;
    }

    public Double getAverage90() {
        return average90;
    }

    public void setAverage90(Double average90) {
        this.average90 = average90;
    }

    public Double getAverage75() {
        return average75;
    }

    public void setAverage75(Double average75) {
        this.average75 = average75;
    }

    public Double getAverage50() {
        return average50;
    }

    public void setAverage50(Double average50) {
        this.average50 = average50;
    }
}
