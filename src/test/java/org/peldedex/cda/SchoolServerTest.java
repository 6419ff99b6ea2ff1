/*
 * Base class whose @BeforeClass and @AfterClass start and stop TestApp's school server once around
 * each subclass's tests.
 */
package org.peldedex.cda;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the tests that run against the stand-in school server, started once per test class. */
public abstract class SchoolServerTest {

    @BeforeClass
    public static void startSchool() throws Exception {
        TestApp.startSchool();
    }

    @AfterClass
    public static void stopSchool() {
        TestApp.stopSchool();
    }
}
