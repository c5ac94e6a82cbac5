/*
 * Entity holding one checksum string, keyed by a database-generated identity; DaoTest creates,
 * changes, reads, lists and deletes it through its DAO.
 */
package com.vu.au.models.jobrunner;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class LogChecksum {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String checksum;

    public Integer getId() {
        return id;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
