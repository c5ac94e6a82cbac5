/*
 * Entity recording a status for one job, keyed by a database-generated identity. The job link is
 * set once, while the status may change later.
 */
package com.vu.au.models.jobrunner;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class JobHistory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * optional=false makes the job required, unlike jobStatus, which may be null.
     */
    @ManyToOne(optional = false)
    private Job job;

    @ManyToOne
    private JobStatus jobStatus;

    public Integer getId() {
        return id;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public JobStatus getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }
}
