/*
 * Contract for JobType persistence, adding lookup by type string and a listing of job types.
 */
package com.vu.au.jobrunner.dao;

import com.vu.au.helpers.db.GenericDao;
import com.vu.au.models.jobrunner.JobType;

import java.util.List;

public interface JobTypeDao extends GenericDao<JobType, Integer> {
    JobType getByType(String type);
    List<JobType> listAll();
}
