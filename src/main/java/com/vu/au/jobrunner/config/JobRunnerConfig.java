/*
 * Wires JPA over PostgreSQL: a DataSource built from three required properties feeds a Hibernate
 * entity manager factory that maps the model package. That factory's EntityManagerFactory backs
 * the transaction manager used by @Transactional methods. Component scanning over com.vu.au
 * registers @Component classes such as LogInjector.
 */
package com.vu.au.jobrunner.config;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.hibernate.boot.model.naming.CamelCaseToUnderscoresNamingStrategy;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.Database;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

// Settings come from jobrunner.properties; a system property of the same name overrides each.
@Configuration
@ComponentScan("com.vu.au")
@EnableTransactionManagement
@PropertySource("classpath:jobrunner.properties")
public class JobRunnerConfig {

    @Bean
    public DataSource dataSource(Environment environment) {
        // getRequiredProperty throws IllegalStateException when a key is missing, so startup
        // fails. DriverManagerDataSource opens a new connection for each request rather than
        // pooling.
        return new DriverManagerDataSource(environment.getRequiredProperty("jobrunner.db.url"),
            environment.getRequiredProperty("jobrunner.db.user"),
            environment.getRequiredProperty("jobrunner.db.password"));
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
        HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
        // Setting the database lets the adapter pick Hibernate's PostgreSQL dialect.
        vendorAdapter.setDatabase(Database.POSTGRESQL);

        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setJpaVendorAdapter(vendorAdapter);
        // Only entities in this package and its subpackages are mapped.
        factory.setPackagesToScan("com.vu.au.models");
        // jobStatus maps to job_status; the schema is schema.sql's, not generated.
        factory.getJpaPropertyMap().put("hibernate.physical_naming_strategy",
            CamelCaseToUnderscoresNamingStrategy.class.getName());

        return factory;
    }

    @Bean
    public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        // Spring injects the EntityManagerFactory built by the factory bean above.
        return new JpaTransactionManager(entityManagerFactory);
    }
}
