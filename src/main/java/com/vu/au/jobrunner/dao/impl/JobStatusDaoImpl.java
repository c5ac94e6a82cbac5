/*
 * Spring repository for JobStatus that looks up a status row by its status name through the
 * inherited filtered list query.
 */
package com.vu.au.jobrunner.dao.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.vu.au.helpers.db.GenericDaoImpl;
import com.vu.au.jobrunner.dao.JobStatusDao;
import com.vu.au.models.jobrunner.JobStatus;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("jobStatusDao")
public class JobStatusDaoImpl extends GenericDaoImpl<JobStatus, Integer> implements JobStatusDao {

    @Override
    public JobStatus getByStatus(String status) {
        Multimap<String, String> parameters = ArrayListMultimap.create();

        parameters.put("status", status);

        List<JobStatus> l = super.list(parameters);

        // Returns null when no row has that status; with several matches, only the first listed
        // one is returned.
        return ((l != null && !l.isEmpty()) ? l.get(0) : null);
    }
}
