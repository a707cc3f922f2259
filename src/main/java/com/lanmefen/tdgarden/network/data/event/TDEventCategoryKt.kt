package com.lanmefen.tdgarden.network.data.event
