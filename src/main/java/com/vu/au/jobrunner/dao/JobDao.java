/*
 * Contract for Job persistence, adding queries for new jobs by priority and for jobs matching
 * given statuses.
 */
package com.vu.au.jobrunner.dao;

import com.vu.au.helpers.db.GenericDao;
import com.vu.au.models.jobrunner.Job;

import java.util.List;

public interface JobDao extends GenericDao<Job, Integer> {
    List<Job> getNextByPriority();

    List<Job> getJobsByStatus(List<String> listStatus);
}
