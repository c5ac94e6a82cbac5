/*
 * Contract for the job time report, adding one query that returns report rows for records between
 * two dates and may throw ServiceException.
 */
package com.vu.au.jobrunner.dao;

import com.vu.au.helpers.db.GenericDao;
import com.vu.au.helpers.exceptions.ServiceException;
import com.vu.au.models.jobrunner.JobTimeReportView;

import java.util.Date;
import java.util.List;

public interface JobTimeReportViewDao extends GenericDao<JobTimeReportView, Integer> {
    List<JobTimeReportView> getList(Date dateFrom, Date dateTo) throws ServiceException;
}
