/*
 * Contract for JobHistory persistence; it adds nothing beyond the generic Integer-keyed DAO.
 */
package com.vu.au.jobrunner.dao;

import com.vu.au.helpers.db.GenericDao;
import com.vu.au.models.jobrunner.JobHistory;

public interface JobHistoryDao extends GenericDao<JobHistory, Integer> {

}
