/*
 * Contract for JobStatus persistence, adding a lookup of one status by its name.
 */
package com.vu.au.jobrunner.dao;

import com.vu.au.helpers.db.GenericDao;
import com.vu.au.models.jobrunner.JobStatus;

public interface JobStatusDao extends GenericDao<JobStatus, Integer> {
    JobStatus getByStatus(String status);
}
