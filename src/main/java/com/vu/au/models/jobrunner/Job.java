/*
 * Entity for one job: many-to-one links to its type, status and callback type, plus a broker, a
 * priority and created, started and finished timestamps. Every association may be left null, as
 * DaoTest saves jobs with no type or status.
 */
package com.vu.au.models.jobrunner;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Job {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @ManyToOne
    private JobType jobType;

    @ManyToOne
    private JobStatus jobStatus;

    @ManyToOne
    private CallbackType callbackType;

    private String broker;

    private Integer priority;

    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCreated = new Date();

    @Temporal(TemporalType.TIMESTAMP)
    private Date dateStarted;

    @Temporal(TemporalType.TIMESTAMP)
    private Date dateFinished;

    /**
     * Null until the row is inserted, since the identity column supplies it.
     */
    public Integer getId() {
        return id;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    public JobStatus getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setCallbackType(CallbackType callbackType) {
        this.callbackType = callbackType;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateStarted(Date dateStarted) {
        this.dateStarted = dateStarted;
    }

    public void setDateFinished(Date dateFinished) {
        this.dateFinished = dateFinished;
    }
}
