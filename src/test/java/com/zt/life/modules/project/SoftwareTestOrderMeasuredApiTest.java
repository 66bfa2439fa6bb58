/*
 * Runs the shared child-row CRUD check against the measured-item endpoint, linking each row to its
 * order through orderId and order_id.
 */
package com.zt.life.modules.project;

import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

class SoftwareTestOrderMeasuredApiTest extends LifeApiTestSupport {

    @Test
    void measuredItemCrud() throws Exception {
        childCrud("/project/SoftwareTestOrderMeasured/", "software_test_order_measured", "orderId", "order_id", "name");
    }
}
