package com.lanmefen.tdgarden.utils.snap
