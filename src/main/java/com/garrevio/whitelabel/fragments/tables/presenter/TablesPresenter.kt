/*
 * Fetches the store's tables and sends table selections for a TableView, reporting results back
 * through it. Dependencies are injected at construction. Each view call checks that attachView has
 * run, so results that arrive earlier are dropped.
 */
package com.garrevio.whitelabel.fragments.tables.presenter

import com.garrevio.whitelabel.fragments.tables.view.TableView
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables
import com.garrevio.whitelabel.logic.usecases.UCSelectTable
import java.util.Random

class TablesPresenter(private val ucGetStoreTables: UCGetStoreTables, private val ucSelectTable: UCSelectTable) {

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Stays unset until attachView is called.
     */
    private lateinit var tableView: TableView

    fun attachView(tableView: TableView) {
        this.tableView = tableView
    }

    fun showEmptyTables() {
        if (::tableView.isInitialized) {
            tableView.showEmptyState()
        }
    }

    fun loadTables() {
        // Only the table names reach the view; a null result and request errors are ignored.
        ucGetStoreTables.requestAsync(UCGetStoreTables.Request())
                .subscribe({
                    val result = it.result
                    if(result != null) {
                        val tables = result.tables.map { it.name }
                        if (::tableView.isInitialized) {
                            tableView.showTables(tables)
                        }
                    }
                }, false, null)
    }

    /**
     * timeOfTableSelection is in epoch milliseconds; for a choice made two minutes ago, 120000 <
     * 180000, so no request is sent and a status is shown at once.
     */
    fun selectTable(timeOfTableSelection: Long, selectedTable: String) {
        // A table chosen less than three minutes ago is not sent to the server again
        if(System.currentTimeMillis() - timeOfTableSelection < 3.minutesToMillis()) {
            showRandomTableState()
        } else {
            val request = UCSelectTable.createRequest(selectedTable)
            ucSelectTable.requestAsync(request)
                    .subscribe({
                        val result = it.result
                        // The view changes only when the server reports status true.
                        if (result != null && result.status) {
                            showRandomTableState()
                        }
                    }, false, null)
        }
    }

    // The status passed to the view is picked at random, either 0 or 1
    private fun showRandomTableState() {
        if (::tableView.isInitialized) {
            tableView.showTableStatus(Random().nextInt(2))
        }
    }

    /**
     * For example, 3 gives 3 * 60 * 1000L = 180000 as a Long.
     */
    private fun Int.minutesToMillis(): Long {
        return this * 60 * 1000L
    }
}
