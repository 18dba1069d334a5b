/*
 * Integer codes for business entity kinds: resource, resource collection, content section and rank
 * list.
 */
package unnamed

class BusinessEntityType {
    companion object {
        const val RESOURCE         = 1      //资源
        const val RES_COLLECTION   = 2      //资源合集
        const val CONTENT_SECTION  = 3      //内容专区
        const val RANK_LIST        = 4      //榜单
    }
}
