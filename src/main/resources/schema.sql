-- scripts/start-db.sh loads this on every run.
CREATE TABLE IF NOT EXISTS job_status (
    id SERIAL PRIMARY KEY,
    status VARCHAR(50) NOT NULL
);

CREATE TABLE IF NOT EXISTS job_type (
    id SERIAL PRIMARY KEY,
    type VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS callback_type (
    id SERIAL PRIMARY KEY,
    type VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS job (
    id SERIAL PRIMARY KEY,
    job_type_id INTEGER REFERENCES job_type (id),
    job_status_id INTEGER REFERENCES job_status (id),
    callback_type_id INTEGER REFERENCES callback_type (id),
    broker VARCHAR(100),
    priority INTEGER,
    date_created TIMESTAMP NOT NULL DEFAULT now(),
    date_started TIMESTAMP,
    date_finished TIMESTAMP
);

CREATE TABLE IF NOT EXISTS job_history (
    id SERIAL PRIMARY KEY,
    job_id INTEGER NOT NULL REFERENCES job (id),
    job_status_id INTEGER REFERENCES job_status (id)
);

CREATE TABLE IF NOT EXISTS log_checksum (
    id SERIAL PRIMARY KEY,
    checksum VARCHAR(255) NOT NULL
);

-- One row per finished job, with how long it ran.
CREATE OR REPLACE VIEW job_time_report_view AS
    SELECT j.id, t.type AS job_type, j.broker, j.date_finished - j.date_started AS duration, j.date_created
    FROM job j
    JOIN job_type t ON t.id = j.job_type_id
    WHERE j.date_finished IS NOT NULL;
