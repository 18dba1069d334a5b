/*
 * Host-supplied suspending call that fetches a JWT response, possibly null.
 */
package commoninterface

import bean.AmsJwtResponse

interface IAmsJwt {

    /**
     * 返回Jwt token
     */
    suspend fun getJwtToken(): AmsJwtResponse?
}
