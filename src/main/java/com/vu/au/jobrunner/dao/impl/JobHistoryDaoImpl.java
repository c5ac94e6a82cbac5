/*
 * Spring repository for JobHistory that uses the generic Integer-keyed DAO behaviour unchanged,
 * with no queries of its own.
 */
package com.vu.au.jobrunner.dao.impl;

import com.vu.au.helpers.db.GenericDaoImpl;
import com.vu.au.jobrunner.dao.JobHistoryDao;
import com.vu.au.models.jobrunner.JobHistory;

import org.springframework.stereotype.Repository;

@Repository("jobHistoryDao")
public class JobHistoryDaoImpl extends GenericDaoImpl<JobHistory, Integer> implements JobHistoryDao {


}
