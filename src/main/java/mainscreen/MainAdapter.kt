/*
 * Declares no members, so all behavior comes from CustomMultiItemAdapter.
 */
package mainscreen

import adapters.CustomMultiItemAdapter
import com.bumptech.glide.RequestManager
import main.MainViewModel

class MainAdapter(viewModel: MainViewModel, requestManager: RequestManager) : CustomMultiItemAdapter()
