/*
 * Contract for CallbackType persistence: generic Integer-keyed DAO operations, plus lookup by type
 * string and a listing of callback types.
 */
package com.vu.au.jobrunner.dao;

import com.vu.au.helpers.db.GenericDao;
import com.vu.au.models.jobrunner.CallbackType;

import java.util.List;

public interface CallbackTypeDao extends GenericDao<CallbackType, Integer> {
    CallbackType getByType(String type);

    List<CallbackType> listAll();
}
