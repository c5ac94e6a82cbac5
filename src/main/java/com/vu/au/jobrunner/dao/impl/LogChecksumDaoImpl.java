/*
 * Spring repository for LogChecksum with the generic Integer-keyed DAO behaviour only, plus a
 * logger field carrying the Log annotation.
 */
package com.vu.au.jobrunner.dao.impl;

import com.vu.au.helpers.db.GenericDaoImpl;
import com.vu.au.helpers.logging.Log;
import com.vu.au.jobrunner.dao.LogChecksumDao;
import com.vu.au.models.jobrunner.LogChecksum;

import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository("logChecksumDao")
public class LogChecksumDaoImpl extends GenericDaoImpl<LogChecksum, Integer> implements LogChecksumDao {

    @Log
    Logger log;

}
