/*
 * A callback with one method that receives a map of data, or null.
 */
package callback

import java.util.HashMap

interface DataCallback {
    fun onDataReceived(data: HashMap<*, *>?)
}
